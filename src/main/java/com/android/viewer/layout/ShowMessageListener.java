/*
 * Fills a message dialog when it is shown: it puts the text given at construction into the message
 * view and makes OK dismiss the dialog. The views are found in owner.dialogView, which
 * showMessageDialog sets.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

class ShowMessageListener implements
		DialogInterface.OnShowListener {
	final String msg;
	final FtpSettingView owner;

	ShowMessageListener(FtpSettingView owner, String msg) {
		this.owner = owner;
		this.msg = msg;
	}

	public void onShow(DialogInterface dialog) {
		TextView msgText = (TextView) owner.dialogView.findViewById(R.id.yesno_msg);
		msgText.setText(msg);
		((Button) owner.dialogView.findViewById(R.id.ok))
				.setOnClickListener(new DismissClickListener(this));
	}

}
