/*
 * Binds the reset dialog's OK, cancel and show-password buttons when it is shown, handing this
 * object to each listener so they can reach DeviceSettingPage.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ImageButton;

import com.veltazo.android.IPCamWatcher.R;

class ResetPasswordShowListener implements DialogInterface.OnShowListener {	
		  final DeviceSettingPage layout;
		  /**
		   * Starts false; nothing in this class changes it.
		   */
		  boolean passwordVisible;	
		  ResetPasswordShowListener(DeviceSettingPage layout) {
		    this.layout = layout;
		  }		  
		  @Override
		public void onShow(final DialogInterface dialog){  	    			
			((Button) layout.dialogView.findViewById(R.id.ok)).setOnClickListener(
					new ResetPasswordOkListener(this));
			((Button) layout.dialogView.findViewById(R.id.cancel)).setOnClickListener(
					new ResetPasswordCancelListener(this));    	
		    
			// Looked up in layout.dialogView, which showResetDialog set to this dialog's inflated
			// layout.
			final ImageButton toggleButton = (ImageButton) layout.dialogView.findViewById(R.id.settings_show_pw_button);
			toggleButton.setOnClickListener(new ResetPasswordToggleListener(this, toggleButton));
		  }			
	}
