/*
 * Builds and shows the host's message dialog on the host's uiHandler thread and stores the dialog
 * and its inflated view in shared host fields. removeCallbacks drops any other queued run of this
 * instance before the dialog is shown.
 */
package com.android.viewer.layout;

import android.view.LayoutInflater;

import com.android.viewer.widget.DialogType;
import com.veltazo.android.IPCamWatcher.R;

class MessageDialogRunnable implements Runnable {
   final MotionSettingsView host;

   MessageDialogRunnable(MotionSettingsView owner) {
      this.host = owner;
   }

   public void run() {
      this.host.messageDialog = new com.android.viewer.widget.GestureDialog(this.host.context, R.style.MyDialog, DialogType.password_input);
      LayoutInflater messageLayoutInflater = LayoutInflater.from(this.host.context);
      this.host.dialogView = messageLayoutInflater.inflate(R.layout.own_dialog_message2, null);
      this.host.messageDialog.setContentView(this.host.dialogView);
      this.host.messageDialog.setOnShowListener(new ShowFailDialogListener(this));
      this.host.uiHandler.removeCallbacks(this);
      this.host.messageDialog.show();
   }
}
