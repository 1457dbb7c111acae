/*
 * Flips the shared passwordVisible flag on each tap. It switches the password field between plain
 * and masked text and sets the button image to on or off. The field is looked up through the
 * host's dialogView at click time, so it depends on that field still holding the password dialog's
 * view.
 */
package com.android.viewer.layout;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.veltazo.android.IPCamWatcher.R;

class PasswordToggleListener implements View.OnClickListener {
   final PasswordDialogShowListener showListener;
   final ImageButton toggleButton;

   PasswordToggleListener(PasswordDialogShowListener showListener, ImageButton button) {
      this.showListener = showListener;
      this.toggleButton = button;
   }

   public void onClick(View v) {
      this.showListener.passwordVisible = !this.showListener.passwordVisible;
      if(this.showListener.passwordVisible) {
         this.toggleButton.setImageResource(R.drawable.on);
         ((EditText)this.showListener.host.dialogView.findViewById(R.id.input_password)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      } else {
         this.toggleButton.setImageResource(R.drawable.off);
         ((EditText)this.showListener.host.dialogView.findViewById(R.id.input_password)).setTransformationMethod(PasswordTransformationMethod.getInstance());
      }

   }
}
