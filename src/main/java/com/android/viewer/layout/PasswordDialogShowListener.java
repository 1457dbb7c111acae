/*
 * Wires the mail password dialog's OK, cancel and show-password buttons each time the dialog
 * appears. passwordVisible lives here and starts false, so PasswordToggleListener and any reshow
 * of the same dialog share one visibility state.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ImageButton;

import com.veltazo.android.IPCamWatcher.R;

class PasswordDialogShowListener implements DialogInterface.OnShowListener {
   final MailSettingLayout host;
   /**
    * True while the password text is shown unmasked.
    */
   boolean passwordVisible;

   PasswordDialogShowListener(MailSettingLayout owner) {
      this.host = owner;
   }

   public void onShow(DialogInterface dialog) {
      Button okButton = (Button)this.host.dialogView.findViewById(R.id.ok);
      okButton.setOnClickListener(new MailPasswordOkListener(this));
      Button cancelButton = (Button)this.host.dialogView.findViewById(R.id.cancel);
      cancelButton.setOnClickListener(new MailPasswordCancelListener(this));
      ImageButton togglePassword = (ImageButton)this.host.dialogView.findViewById(R.id.settings_show_pw_button);
      togglePassword.setOnClickListener(new PasswordToggleListener(this, togglePassword));
   }
}
