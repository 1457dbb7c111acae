/*
 * Click handler for the reset-password dialog's visibility button. It shares the passwordVisible
 * flag with ResetPasswordShowListener, so the state lasts as long as that show listener does.
 */
package com.android.viewer.layout;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Flips the password field between plain and masked text and swaps the toggle icon to match. The
 * visibility flag is kept on the owner, not here.
 */
class ResetPasswordToggleListener implements View.OnClickListener {

	final ResetPasswordShowListener owner;
	final ImageButton toggleButton;
	
	ResetPasswordToggleListener(ResetPasswordShowListener showListener,ImageButton toggleButton) {
		this.owner = showListener;
		this.toggleButton = toggleButton;
	}

	@Override
	public void onClick(View v) {
		// The flag is flipped before the branch, so the branch applies the new state.
		owner.passwordVisible=!owner.passwordVisible;
		if(owner.passwordVisible)
		{
			// The on icon marks plain text, and HideReturnsTransformationMethod shows the
			// characters as typed.
			toggleButton.setImageResource(R.drawable.on);
			((EditText) owner.layout.dialogView.findViewById(R.id.input_password)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		else
		{
			// The field is looked up in owner.layout.dialogView on each click; masking changes
			// only the display, not the entered text.
			toggleButton.setImageResource(R.drawable.off);
			((EditText) owner.layout.dialogView.findViewById(R.id.input_password)).setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

}
