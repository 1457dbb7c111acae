/*
 * Builds and shows the failure dialog when posted to the layout's handler. It inflates the message
 * layout into the shared dialogView and keeps the dialog in messageDialog so the dismiss listener
 * can close it. Setting the text and the button is left to FailMessageShowListener.
 */
package com.android.viewer.layout;

import android.view.LayoutInflater;

import com.veltazo.android.IPCamWatcher.R;

class ShowFailMessageRunnable
  implements Runnable
{
  final SoundDetectionLayout owner;

  ShowFailMessageRunnable(SoundDetectionLayout owner)
  {
    this.owner = owner;
  }

  public void run()
  {
	this.owner.messageDialog = new com.android.viewer.widget.GestureDialog(this.owner.context, R.style.MyDialog, com.android.viewer.widget.DialogType.password_input);
    LayoutInflater inflater = LayoutInflater.from(this.owner.context);
    this.owner.dialogView = inflater.inflate(R.layout.own_dialog_message2, null);
    this.owner.messageDialog.setContentView(this.owner.dialogView);
    this.owner.messageDialog.setOnShowListener(new FailMessageShowListener(this));
    this.owner.handler.removeCallbacks(this);
    this.owner.messageDialog.show();
  }
}
