/*
 * Builds and shows the time page's failure dialog on the handler that posted it. It stores the
 * dialog and its view on the layout so the show and dismiss listeners can reach them.
 */
package com.android.viewer.layout;

import android.view.LayoutInflater;

import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

class TimeMessageDialogRunnable implements Runnable {

	final TimeSettingLayout owner;
	
	TimeMessageDialogRunnable(TimeSettingLayout timeSettingLayout) {
		this.owner=timeSettingLayout;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
 	    owner.messageDialog = new GestureDialog(owner.context, R.style.MyDialog, DialogType.password_input);
 
 	    LayoutInflater inflater=LayoutInflater.from(owner.context);
 	    owner.dialogView=inflater.inflate(R.layout.own_dialog_message2,null);
        owner.messageDialog.setContentView(owner.dialogView);
		owner.messageDialog.setOnShowListener(new TimeMessageDialogShowListener(this));				

		// Drops any other pending posts of this same runnable before showing.
		owner.handler.removeCallbacks(this);
		owner.messageDialog.show();
	}

}
