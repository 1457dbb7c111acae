package com.android.viewer.layout;

import android.view.View;
import android.widget.EditText;

import com.veltazo.android.IPCamWatcher.R;

class MailPasswordOkListener implements View.OnClickListener {
   final PasswordDialogShowListener dialog;

   MailPasswordOkListener(PasswordDialogShowListener owner) {
      this.dialog = owner;
   }

   public void onClick(View v) {
      String inputPassword = ((EditText)this.dialog.host.dialogView.findViewById(R.id.input_password)).getText().toString();
      // Copies the typed text, possibly empty, into passwordText only, then closes the dialog.
      this.dialog.host.passwordText.setText(inputPassword);
      this.dialog.host.dialog.dismiss();
   }
}
