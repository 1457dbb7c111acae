package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

// Message dialog show listener
class MessageDialogShowListener implements DialogInterface.OnShowListener {
	final ShowMessageDialogRunnable parent;
	
	MessageDialogShowListener(ShowMessageDialogRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		// At this point owner.dialogView holds the message layout inflated by
		// ShowMessageDialogRunnable, not the progress bar.
		TextView msg = (TextView) parent.owner.dialogView.findViewById(R.id.yesno_msg);
		msg.setText(parent.owner.context.getString(R.string.setting_fail));
		Button ok = (Button) parent.owner.dialogView.findViewById(R.id.ok);
		ok.setOnClickListener(new MessageDialogDismissListener(this));
	}
}
