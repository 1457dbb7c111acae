package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Sets the failure text and hooks up the OK button when the dialog shows. It reaches the page
 * through owner.owner.
 */
class MessageDialogShowListener3 implements DialogInterface.OnShowListener{

	final MessageDialogRunnable2 owner;
	
	MessageDialogShowListener3(MessageDialogRunnable2 messageDialogRunnable) {
		this.owner = messageDialogRunnable;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		((TextView) owner.owner.dialogView.findViewById(R.id.yesno_msg)).setText(owner.owner.context.getString(R.string.setting_fail));
		((Button) owner.owner.dialogView.findViewById(R.id.ok)).setOnClickListener(new DismissClickListener2(this));
	}

}
