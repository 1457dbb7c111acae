/*
 * Toggles whether the password dialog's input shows its text. Each click flips the passwordVisible
 * flag on PasswordDialogListener, sets the toggle icon to on or off, and swaps the EditText's
 * transformation method: HideReturnsTransformationMethod shows the characters and
 * PasswordTransformationMethod masks them. The input is looked up in owner.dialogView at click
 * time, so the toggle acts on the most recently inflated dialog.
 */
package com.android.viewer.layout;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.veltazo.android.IPCamWatcher.R;

class PasswordVisibilityListener implements View.OnClickListener {
	final PasswordDialogListener showListener;
	final ImageButton toggleButton;

	PasswordVisibilityListener(PasswordDialogListener showListener, ImageButton button) {
		this.showListener = showListener;
		toggleButton = button;
	}

	public void onClick(View v) {
		showListener.passwordVisible = !showListener.passwordVisible;
		if (showListener.passwordVisible) {
			toggleButton.setImageResource(R.drawable.on);
			((EditText) showListener.owner.dialogView.findViewById(R.id.input_password))
			    .setTransformationMethod(HideReturnsTransformationMethod
			        .getInstance());
		} else {
			toggleButton.setImageResource(R.drawable.off);
			((EditText) showListener.owner.dialogView.findViewById(R.id.input_password))
			    .setTransformationMethod(PasswordTransformationMethod
			        .getInstance());
		}
	}
}
