package com.android.viewer.layout;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.veltazo.android.IPCamWatcher.R;

class PasswordToggleListener implements View.OnClickListener {
   final PasswordDialogShowListener dialog;
   final ImageButton toggleButton;

   PasswordToggleListener(PasswordDialogShowListener owner, ImageButton button) {
      this.dialog = owner;
      this.toggleButton = button;
   }

   public void onClick(View v) {
      // Flips the shared flag first; the branch below applies the new state.
      this.dialog.passwordVisible = !this.dialog.passwordVisible;
      // The on icon pairs with plain text (HideReturnsTransformationMethod).
      if(this.dialog.passwordVisible) {
         this.toggleButton.setImageResource(R.drawable.on);
         ((EditText)this.dialog.host.dialogView.findViewById(R.id.input_password)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      } else {
         // The off icon pairs with masked text (PasswordTransformationMethod).
         this.toggleButton.setImageResource(R.drawable.off);
         ((EditText)this.dialog.host.dialogView.findViewById(R.id.input_password)).setTransformationMethod(PasswordTransformationMethod.getInstance());
      }

   }
}
