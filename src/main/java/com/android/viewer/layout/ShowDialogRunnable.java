/*
 * Builds and shows the event error dialog, storing the dialog and its inflated view on EventView
 * so DialogShowListener and DialogOkListener can reach them; errorType picks the message and what
 * OK does.
 */
package com.android.viewer.layout;

import android.view.LayoutInflater;

import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

class ShowDialogRunnable implements Runnable {

	final int errorType;
	final EventView owner;
	ShowDialogRunnable(
			EventView owner,
			int type
	) { this.owner = owner; this.errorType = type; }
	
	@Override
	public void run() {
		owner.dialog = new GestureDialog(
				owner.context,
				R.style.MyDialog,
				DialogType.password_input);
		//create content view 
		LayoutInflater inflater = LayoutInflater.from(owner.context);
		owner.dialogView = inflater.inflate(R.layout.own_dialog_message2, null);
		owner.dialog.setContentView(owner.dialogView);
		
		owner.dialog.setOnShowListener(new DialogShowListener(this));
		//show dialog after all listener are assigned
		owner.dialog.show();
		// Removes any further pending posts of this runnable from the view's handler.
		owner.handler.removeCallbacks(this);
	}
	
}
