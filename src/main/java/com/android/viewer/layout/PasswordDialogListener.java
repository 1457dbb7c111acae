/*
 * Wires the password dialog's controls once it is shown: OK and Cancel get their own listeners,
 * and the show-password button gets a PasswordVisibilityListener. Each listener reaches the
 * FtpSettingView through this object. The visibility flag lives here, so it starts hidden for each
 * new dialog.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ImageButton;

import com.veltazo.android.IPCamWatcher.R;

class PasswordDialogListener implements DialogInterface.OnShowListener {
	final FtpSettingView owner;
	boolean passwordVisible;

	PasswordDialogListener(FtpSettingView owner) {
		passwordVisible = false;
		this.owner = owner;
	}

	public void onShow(DialogInterface dialog) {
		((Button) owner.dialogView.findViewById(R.id.ok))
				.setOnClickListener(new FtpPasswordOkListener(this));
		((Button) owner.dialogView.findViewById(R.id.cancel))
				.setOnClickListener(new FtpPasswordCancelListener(this));
		ImageButton imgBtn = (ImageButton) owner.dialogView
				.findViewById(R.id.settings_show_pw_button);
		imgBtn.setOnClickListener(new PasswordVisibilityListener(this, imgBtn));
	}

}
