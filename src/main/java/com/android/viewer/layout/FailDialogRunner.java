package com.android.viewer.layout;

import android.view.LayoutInflater;
import android.view.View;

import com.android.viewer.widget.DialogType;
import com.android.viewer.widget.GestureDialog;
import com.veltazo.android.IPCamWatcher.R;

/**
 * Builds and shows the failure dialog on the handler's thread. dialogView must be set before show(),
 * because FailDialogShowListener reads it in onShow.
 */
class FailDialogRunner implements Runnable {
	final VideoSettingView owner;

	FailDialogRunner(VideoSettingView owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		owner.failDialog = new GestureDialog(owner.context, R.style.MyDialog, DialogType.password_input);
		LayoutInflater mInflater = LayoutInflater.from(owner.context);
		View v = mInflater.inflate(R.layout.own_dialog_message2, null);
		owner.dialogView = v;
		owner.failDialog.setContentView(v);
		owner.failDialog.setOnShowListener(new FailDialogShowListener(this));
		owner.handler.removeCallbacks(this);
		owner.failDialog.show();
	}
}
