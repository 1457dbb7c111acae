package com.android.viewer.layout;

import android.view.View;

class FtpPasswordCancelListener implements View.OnClickListener {
	final PasswordDialogListener owner;

	FtpPasswordCancelListener(PasswordDialogListener paramDialogInterface) {
		owner=paramDialogInterface;
	}
	
	/**
	 * Closes without touching passwordEdit, so the earlier value stays.
	 */
	public void onClick(View paramView) {
		owner.owner.dialog.dismiss();
	}
}
