package com.android.viewer.layout;

import android.view.View;

class MailPasswordCancelListener implements View.OnClickListener {
   final PasswordDialogShowListener dialog;

   MailPasswordCancelListener(PasswordDialogShowListener owner) {
      this.dialog = owner;
   }

   /**
    * Closes without touching passwordText, so the earlier value stays.
    */
   public void onClick(View v) {
      this.dialog.host.dialog.dismiss();
   }
}
