/*
 * Cancel button handler for the mail password dialog. It reaches the dialog through the host of
 * the PasswordDialogShowListener that created it.
 */
package com.android.viewer.layout;

import android.view.View;

class MailPasswordCancelListener implements View.OnClickListener {
   /**
    * The show listener that created this one; its host owns the dialog.
    */
   final PasswordDialogShowListener showListener;

   MailPasswordCancelListener(PasswordDialogShowListener showListener) {
      this.showListener = showListener;
   }

   /**
    * Closes without touching passwordText, so the earlier value stays.
    */
   public void onClick(View v) {
      this.showListener.host.dialog.dismiss();
   }
}
