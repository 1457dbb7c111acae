/*
 * Builds and shows the FTP settings failure dialog when showSettingFailed posts it. It stores the
 * new dialog and its content in the owner's shared fields, where SettingFailShowListener fills in
 * the text. Before showing, it removes any further pending posts of itself from the owner's
 * handler.
 */
package com.android.viewer.layout;

import android.view.LayoutInflater;

import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

class SettingFailRunnable implements Runnable {
	final FtpSettingView owner;

	SettingFailRunnable(FtpSettingView owner) {
		this.owner = owner;
	}

	public void run() {
		owner.dialog = new GestureDialog(owner.context, R.style.MyDialog,
				DialogType.password_input);
		LayoutInflater factory = LayoutInflater.from(owner.context);
		owner.dialogView = factory.inflate(R.layout.own_dialog_message2, null);
		owner.dialog.setContentView(owner.dialogView);
		owner.dialog.setOnShowListener(new SettingFailShowListener(this));
		owner.handler.removeCallbacks(this);
		owner.dialog.show();
	}
}
