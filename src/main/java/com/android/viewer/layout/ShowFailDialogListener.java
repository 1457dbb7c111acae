/*
 * When the host's failure dialog appears, puts the setting_fail text into its message view and
 * wires OK to DismissOnClickListener, which closes host.messageDialog.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

// Message dialog show listener
class ShowFailDialogListener implements DialogInterface.OnShowListener {
	final MessageDialogRunnable parent;

	ShowFailDialogListener(MessageDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// host.dialogView must already hold a layout with yesno_msg and ok.
		TextView msg = (TextView) parent.host.dialogView.findViewById(R.id.yesno_msg);
		msg.setText(parent.host.context.getString(R.string.setting_fail));
		Button ok = (Button) parent.host.dialogView.findViewById(R.id.ok);
		ok.setOnClickListener(new DismissOnClickListener(this));
	}
}
