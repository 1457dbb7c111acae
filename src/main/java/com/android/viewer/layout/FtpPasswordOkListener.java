package com.android.viewer.layout;

import android.view.View;
import android.widget.EditText;

import com.veltazo.android.IPCamWatcher.R;

class FtpPasswordOkListener implements View.OnClickListener {
	final PasswordDialogListener owner;

	FtpPasswordOkListener(PasswordDialogListener paramDialogInterface) {
		owner=paramDialogInterface;
	}

	/**
	 * Only fills passwordEdit; nothing is sent to the camera until Done (action 1).
	 */
	public void onClick(View paramView) {
		owner.owner.passwordEdit.setText(((EditText) owner.owner.dialogView
		    .findViewById(R.id.input_password)).getText()
		    .toString());
		owner.owner.dialog.dismiss();
	}

}
