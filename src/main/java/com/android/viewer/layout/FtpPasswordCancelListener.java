/*
 * Cancel button handler for the FTP password dialog, which reaches the dialog through the
 * PasswordDialogListener's owner.
 */
package com.android.viewer.layout;

import android.view.View;

class FtpPasswordCancelListener implements View.OnClickListener {
	/**
	 * The listener that created this one; its owner holds the dialog.
	 */
	final PasswordDialogListener showListener;

	FtpPasswordCancelListener(PasswordDialogListener showListener) {
		this.showListener=showListener;
	}
	
	/**
	 * Closes without touching passwordEdit, so the earlier value stays.
	 */
	public void onClick(View v) {
		showListener.owner.dialog.dismiss();
	}
}
