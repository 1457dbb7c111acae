/*
 * OK button handler for the mail password dialog. It copies input_password from host.dialogView
 * into host.passwordText and dismisses host.dialog.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.EditText;

import com.veltazo.android.IPCamWatcher.R;

class MailPasswordOkListener implements View.OnClickListener {
   final PasswordDialogShowListener showListener;

   MailPasswordOkListener(PasswordDialogShowListener showListener) {
      this.showListener = showListener;
   }

   public void onClick(View v) {
      // The field is looked up in host.dialogView on each click, so that view must be the inflated
      // dialog containing input_password.
      String inputPassword = ((EditText)this.showListener.host.dialogView.findViewById(R.id.input_password)).getText().toString();
      // Copies the typed text, possibly empty, into passwordText only, then closes the dialog.
      this.showListener.host.passwordText.setText(inputPassword);
      this.showListener.host.dialog.dismiss();
   }
}
