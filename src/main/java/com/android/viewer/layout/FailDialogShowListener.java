package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Once the dialog is showing, fills in the failure text and wires the OK button. It reaches both
 * through the view stored in owner.owner.dialogView.
 */
class FailDialogShowListener implements DialogInterface.OnShowListener {

	final FailDialogRunner owner;
	FailDialogShowListener(FailDialogRunner owner)
	{
		super();
		this.owner = owner;
	}
	public void onShow(DialogInterface dialog) {
		TextView yesnoText = (TextView) owner.owner.dialogView.findViewById(R.id.yesno_msg);
		yesnoText.setText(owner.owner.context.getString(R.string.setting_fail));
		Button okButton = (Button)owner.owner.dialogView.findViewById(R.id.ok);
		okButton.setOnClickListener(new FailDialogOkListener(this));
	}
}
