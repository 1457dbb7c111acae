/*
 * Builds and shows PushSettingLayout's failure dialog when delayHandler runs it. It inflates the
 * message layout into owner.dialogView and attaches MessageDialogShowListener, which fills in the
 * text and the OK button when the dialog shows.
 */
package com.android.viewer.layout;

import android.view.LayoutInflater;

import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

class ShowMessageDialogRunnable implements Runnable {
	final PushSettingLayout owner;
	
	ShowMessageDialogRunnable(PushSettingLayout owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.messageDialog = new GestureDialog(owner.context, R.style.MyDialog, DialogType.password_input);
		LayoutInflater inflater = LayoutInflater.from(owner.context);
		// The message layout is stored in owner.dialogView, replacing the progress layout.
		// MessageDialogShowListener looks up its views there.
		owner.dialogView = inflater.inflate(R.layout.own_dialog_message2, null);
		owner.messageDialog.setContentView(owner.dialogView);
		
		owner.messageDialog.setOnShowListener(new MessageDialogShowListener(this));
		
		// Drops any still-queued post of this same runnable before the dialog is shown.
		owner.delayHandler.removeCallbacks(this);
		owner.messageDialog.show();
	}
}
