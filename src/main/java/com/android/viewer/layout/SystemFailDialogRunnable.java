/*
 * A runnable for DeviceSettingPage that builds a new GestureDialog around own_dialog_message2 on
 * every run. It replaces owner.dialog and owner.dialogView, which the show listener and the OK
 * handler read later. The show listener is attached before show(), so it runs for this showing.
 */
package com.android.viewer.layout;

import android.view.LayoutInflater;

import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

/**
 * Builds and shows the setting-failed dialog. The text and the OK button are set up in the show
 * listener.
 */
class SystemFailDialogRunnable implements Runnable {

	final DeviceSettingPage owner;
	
	SystemFailDialogRunnable(DeviceSettingPage deviceSetting) {
		this.owner= deviceSetting;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
 	    // Overwrites owner.dialog, so SystemFailOkListener closes this newest dialog.
 	    owner.dialog = new GestureDialog(owner.context, R.style.MyDialog, DialogType.password_input);
 
 	    LayoutInflater inflater=LayoutInflater.from(owner.context);
 	    // Stored on the owner so the show and dismiss listeners can reach the inflated view.
 	    owner.dialogView=inflater.inflate(R.layout.own_dialog_message2,null);
        owner.dialog.setContentView(owner.dialogView);
		owner.dialog.setOnShowListener(new SystemFailShowListener(this));				

		// Drops any still-pending post of this same runnable before showing.
		owner.handler.removeCallbacks(this);
		owner.dialog.show();
	}

}
