/*
 * Handles OK in the default-settings dialog. It stores the typed password in currentPassword and,
 * if that is non-empty, closes the dialog and starts resetDevice.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.EditText;

import com.veltazo.android.IPCamWatcher.R;

class ResetPasswordOkListener implements View.OnClickListener {
	  final ResetPasswordShowListener parent;
	  ResetPasswordOkListener(ResetPasswordShowListener parent) {
		  this.parent = parent;
	  }
	  @Override
	  public void onClick(View v) {

	    parent.layout.currentPassword = ((EditText) parent.layout.dialogView.findViewById(R.id.input_password)).getText().toString();

	    if(!parent.layout.currentPassword.equals("")){
		
	    	parent.layout.dialog.dismiss();
			parent.layout.resetDevice();
	    }else{
	    	// An empty entry shows the error label and leaves the dialog open for another try.
	    	parent.layout.dialogView.findViewById(R.id.plug_settings_password_error).setVisibility(View.VISIBLE);
	    }
	   
	  }
	};
