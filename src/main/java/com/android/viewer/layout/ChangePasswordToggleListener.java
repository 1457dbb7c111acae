/*
 * Click handler for the change-password dialog's visibility button. Each click inverts the
 * passwordVisible flag kept on ChangePasswordShowListener. It then sets the button icon and the
 * transformation method of password1, password2 and password3 from the new value. The fields are
 * looked up through parent.layout.dialogView on every click, so that view must be inflated before
 * the first click.
 */
package com.android.viewer.layout;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Switches all three password fields between masked and plain text together. The state lives in
 * the parent show listener, so one flag drives the icon and all fields.
 */
class ChangePasswordToggleListener implements View.OnClickListener {
	  final ChangePasswordShowListener parent;
	  final ImageButton toggleButton;	  
	  ChangePasswordToggleListener(ChangePasswordShowListener parent, ImageButton toggleButton) {
		  this.parent = parent;
	      this.toggleButton = toggleButton;
	  }
	  @Override
	  public void onClick(View v) {
		     
	    // The "on" icon means the text is shown plainly and "off" means masked. Changing the
	    // transformation method changes only the display, not the entered text.
	    parent.passwordVisible = !parent.passwordVisible;
	    // The flag is flipped before this test, so the branch follows the new state: starting
	    // masked, the first click shows the text.
	    if (parent.passwordVisible) {
	      toggleButton.setImageResource(R.drawable.on);	      
	      ((EditText) parent.layout.dialogView.findViewById(R.id.password1))
	          .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	      ((EditText) parent.layout.dialogView.findViewById(R.id.password2))
      		.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	      ((EditText) parent.layout.dialogView.findViewById(R.id.password3))
      		.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	    } else {
	      // PasswordTransformationMethod masks every character again; the typed text itself is
	      // unchanged.
	      toggleButton.setImageResource(R.drawable.off);
	      ((EditText) parent.layout.dialogView.findViewById(R.id.password1))
	      	.setTransformationMethod(PasswordTransformationMethod.getInstance());
	      ((EditText) parent.layout.dialogView.findViewById(R.id.password2))
  			.setTransformationMethod(PasswordTransformationMethod.getInstance());
	      ((EditText) parent.layout.dialogView.findViewById(R.id.password3))
  			.setTransformationMethod(PasswordTransformationMethod.getInstance());
	    }
	  }
	}
