/*
 * Builds and shows the setting-failed popup for a MailSettingLayout when the layout's handler runs
 * it. The dialog and its view go into the layout's shared fields, and FailShowListener fills in
 * the text once the dialog appears.
 */
package com.android.viewer.layout;

import android.view.LayoutInflater;

import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

class CreateDialogRunnable implements Runnable {
	final MailSettingLayout layout;

	CreateDialogRunnable(MailSettingLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.dialog = new GestureDialog(layout.ctx, R.style.MyDialog, DialogType.password_input);
		LayoutInflater inflater = LayoutInflater.from(layout.ctx);
		layout.dialogView = inflater.inflate(R.layout.own_dialog_message2, null);
		layout.dialog.setContentView(layout.dialogView);
		layout.dialog.setOnShowListener(new FailShowListener(this));
		// Drops any queued copy of this runnable, since it is already running.
		layout.handler.removeCallbacks(this);
		layout.dialog.show();
	}
}
