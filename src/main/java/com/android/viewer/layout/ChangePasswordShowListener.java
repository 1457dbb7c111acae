/*
 * Binds the change-password dialog's OK, cancel and show-password buttons once the dialog is
 * shown. Each listener receives this object and reaches DeviceSettingPage through it.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ImageButton;

import com.veltazo.android.IPCamWatcher.R;

class ChangePasswordShowListener implements DialogInterface.OnShowListener {	
		  final DeviceSettingPage layout;
		  /**
		   * Starts false; nothing in this class changes it.
		   */
		  boolean passwordVisible;	
		  ChangePasswordShowListener(DeviceSettingPage layout) {
		    this.layout = layout;
		  }		  
		  @Override
		public void onShow(final DialogInterface dialog){  	    			
			((Button) layout.dialogView.findViewById(R.id.ok)).setOnClickListener(
					new ChangePasswordOkListener(this, dialog));
			((Button) layout.dialogView.findViewById(R.id.cancel)).setOnClickListener(
					new CancelClickListener(this, dialog));    	
		    
			// Looked up through layout.dialogView, which showChangePasswordDialog set to this
			// dialog's inflated layout just before show.
			final ImageButton toggleButton = (ImageButton) layout.dialogView.findViewById(R.id.settings_show_pw_button);
			toggleButton.setOnClickListener(new ChangePasswordToggleListener(this, toggleButton));
		  }			
	}
