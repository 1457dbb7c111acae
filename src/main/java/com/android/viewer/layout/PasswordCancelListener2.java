package com.android.viewer.layout;

import android.view.View;

class PasswordCancelListener2 implements View.OnClickListener {
   final PasswordDialogShowListener dialog;

   PasswordCancelListener2(PasswordDialogShowListener owner) {
      this.dialog = owner;
   }

   /**
    * Closes without touching passwordText, so the earlier value stays.
    */
   public void onClick(View v) {
      this.dialog.host.dialog.dismiss();
   }
}
