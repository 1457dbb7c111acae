package com.android.viewer.layout;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.veltazo.android.IPCamWatcher.R;

class PasswordVisibilityListener implements View.OnClickListener {
	final PasswordDialogListener owner;
	final ImageButton toggleButton;

	PasswordVisibilityListener(PasswordDialogListener this$1, ImageButton btn) {
		owner = this$1;
		toggleButton = btn;
	}

	/**
	 * Flips the flag, then sets the icon and text mode together: on shows plain text, off masks it
	 * again. The flag resets with each new dialog.
	 */
	public void onClick(View paramView) {
		owner.passwordVisible = !owner.passwordVisible;
		if (owner.passwordVisible) {
			toggleButton.setImageResource(R.drawable.on);
			((EditText) owner.owner.dialogView.findViewById(R.id.input_password))
			    .setTransformationMethod(HideReturnsTransformationMethod
			        .getInstance());
		} else {
			toggleButton.setImageResource(R.drawable.off);
			((EditText) owner.owner.dialogView.findViewById(R.id.input_password))
			    .setTransformationMethod(PasswordTransformationMethod
			        .getInstance());
		}
	}
}
