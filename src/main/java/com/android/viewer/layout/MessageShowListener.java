/*
 * When a message box appears, writes the caller's text into it and makes its OK button close the
 * dialog. Widgets are read from the layout's shared dialogView, so that field must still hold this
 * dialog's view.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

class MessageShowListener implements DialogInterface.OnShowListener {
	final MailSettingLayout layout;
	final String message;

	MessageShowListener(MailSettingLayout layout, String msg) {
		super();
		this.layout = layout;
		message = msg;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		TextView msg = (TextView)layout.dialogView.findViewById(R.id.yesno_msg);
		msg.setText(message);
		Button ok = (Button)layout.dialogView.findViewById(R.id.ok);
		ok.setOnClickListener(new MessageDismissListener(this));
	}
}
