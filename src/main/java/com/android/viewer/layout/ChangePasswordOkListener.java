/*
 * Checks the change-password form when OK is pressed. It copies the three EditText values into
 * DeviceSettingPage, then either shows a message dialog or starts PasswordChangeThread. That
 * thread builds the update path from newPassword and sends it. The form dialog is cancelled in
 * every case.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

class ChangePasswordOkListener implements View.OnClickListener {
	  final ChangePasswordShowListener parent;
	  final DialogInterface dialog;
	  ChangePasswordOkListener(ChangePasswordShowListener parent,DialogInterface dialog) {
		  this.parent = parent;
		  this.dialog = dialog;
	  }
	  @Override
	  public void onClick(View v) {
		parent.layout.currentPassword = 
				((EditText) parent.layout.dialogView.findViewById(R.id.password1)).getText().toString();
	    parent.layout.newPassword = ((EditText) parent.layout.dialogView.findViewById(R.id.password2)).getText().toString();
	    parent.layout.confirmPassword = ((EditText) parent.layout.dialogView.findViewById(R.id.password3)).getText().toString();
	    
	    // The checks run in order and the first failure wins: the current entry must equal the
	    // selected device's stored password, both new fields must be non-empty, and they must
	    // match.
	    if(!parent.layout.currentPassword.equals(CommonData.devices.get(CommonData.currentChannel).password)){
	    	parent.layout.showMessageDialog(parent.layout.context.getString(R.string.setting_system_passwd_err));
	    }else if(parent.layout.newPassword.equals("") || parent.layout.confirmPassword.equals("")){
	    	parent.layout.showMessageDialog(parent.layout.context.getString(R.string.setting_system_passwd_entry));
	    }else if(!parent.layout.newPassword.equals(parent.layout.confirmPassword)){
	    	parent.layout.showMessageDialog(parent.layout.context.getString(R.string.setting_system_passwd_recheck));
	    }else{    	    			    	    	
    	    PasswordChangeThread passwordThread = new PasswordChangeThread(this);
    	    passwordThread.start();
	    }
	    
		// This runs after every branch, so a failed check closes the form and leaves only the
		// message dialog open.
		dialog.cancel();
	  }
	};
