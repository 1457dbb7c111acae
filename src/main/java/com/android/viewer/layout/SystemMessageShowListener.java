/*
 * Show callback for DeviceSettingPage's message dialog. It writes the message given at
 * construction into yesno_msg and gives the ok button a SystemMessageDismissListener. The text is
 * fixed per listener, so each different message needs its own listener.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Fills the message dialog when it appears. It reads layout.dialogView at show time, so
 * showMessageDialog must set that field before show().
 */
class SystemMessageShowListener implements DialogInterface.OnShowListener {
	  final DeviceSettingPage layout;
	  final String message;
	  SystemMessageShowListener(DeviceSettingPage layout, String msg) {
	    this.layout = layout;
	    this.message = msg;
	  }
	  @Override
	public void onShow(final DialogInterface dialog) {
		((TextView) layout.dialogView.findViewById(R.id.yesno_msg)).setText(message);				
		((Button) layout.dialogView.findViewById(R.id.ok)).setOnClickListener(new SystemMessageDismissListener(this));		
		
	  }		
	};
