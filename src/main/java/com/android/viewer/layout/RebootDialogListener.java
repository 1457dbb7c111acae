/*
 * Handles the reboot confirmation buttons: cancel just dismisses, while OK sets cgiUrl to the
 * reboot path and calls sendCommand before dismissing.
 */
package com.android.viewer.layout;

import android.view.View;

import com.android.viewer.widget.ButtonClickListener;
import com.veltazo.android.IPCamWatcher.R;

class RebootDialogListener implements ButtonClickListener {
	 final DeviceSettingPage layout;
	 RebootDialogListener(DeviceSettingPage layout) {
	    this.layout = layout;
	  }
	@Override
	public void onButtonClick(View v) {
		switch(v.getId()){
		case R.id.cancel:					
			layout.rebootDialog.dismiss();
			break;
		case R.id.ok:
			   // Must come before sendCommand, which sends whatever cgiUrl holds.
			   layout.cgiUrl = "/camera-cgi/admin/reboot.cgi";
				layout.sendCommand(); 
			layout.rebootDialog.dismiss();

			break;			
		}
	}
	};
