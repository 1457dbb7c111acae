/*
 * OK button handler for the FTP password dialog. It copies the text of input_password into the
 * owner's passwordEdit, then dismisses the dialog.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.EditText;

import com.veltazo.android.IPCamWatcher.R;

class FtpPasswordOkListener implements View.OnClickListener {
	final PasswordDialogListener showListener;

	FtpPasswordOkListener(PasswordDialogListener showListener) {
		this.showListener=showListener;
	}

	/**
	 * Only fills passwordEdit; nothing is sent to the camera until Done (action 1).
	 */
	public void onClick(View v) {
		// The text is copied exactly as typed, so an empty entry clears passwordEdit.
		showListener.owner.passwordEdit.setText(((EditText) showListener.owner.dialogView
		    .findViewById(R.id.input_password)).getText()
		    .toString());
		showListener.owner.dialog.dismiss();
	}

}
