package com.android.viewer.layout;

import android.net.Uri;
import android.os.Message;

/**
 * Builds the password-update path and sends it off the UI thread. The new password is appended
 * URL-encoded, so "a&b" gives "...System_adminPasswd=a%26b".
 */
class PasswordChangeThread extends Thread{
	final ChangePasswordOkListener parent;
	PasswordChangeThread(ChangePasswordOkListener parent) {
		this.parent = parent;
	}
	@Override
	public void run(){
		parent.parent.layout.cgiUrl =
				"/camera-cgi/admin/param.cgi?action=update&System_adminPasswd="
				+Uri.encode(parent.parent.layout.newPassword);
	 
	 	// Message 1 is posted before sendCommand starts.
	 	Message msg = new Message();
	 	msg.what=1;
	 	parent.parent.layout.messageHandler.sendMessage(msg);
	 
		parent.parent.layout.sendCommand(); 	  
	}
}
