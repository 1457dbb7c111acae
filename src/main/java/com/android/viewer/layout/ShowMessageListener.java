package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

class ShowMessageListener implements
		DialogInterface.OnShowListener {
	final String msg;
	final FtpSettingView owner;

	ShowMessageListener(FtpSettingView this$0, String paramString) {
		owner = this$0;
		msg = paramString;
	}

	/**
	 * Runs once the dialog is shown, when its views can be found through owner.dialogView.
	 */
	public void onShow(DialogInterface paramDialogInterface) {
		TextView localTextView = (TextView) owner.dialogView.findViewById(R.id.yesno_msg);
		localTextView.setText(msg);
		((Button) owner.dialogView.findViewById(R.id.ok))
				.setOnClickListener(new DismissClickListener(this));
	}

}
