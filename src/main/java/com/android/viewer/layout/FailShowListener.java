/*
 * Once the setting-failed dialog is showing, puts the setting_fail text into its message view and
 * wires its OK button to FailDismissListener. The widgets are looked up in the layout's shared
 * dialogView, not in the dialog passed to onShow.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

class FailShowListener implements DialogInterface.OnShowListener {
	final CreateDialogRunnable runnable;

	FailShowListener(CreateDialogRunnable runnable) {
		super();
		this.runnable = runnable;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		TextView msg = (TextView)runnable.layout.dialogView.findViewById(R.id.yesno_msg);
		msg.setText(runnable.layout.ctx.getString(R.string.setting_fail));
		Button ok = (Button)runnable.layout.dialogView.findViewById(R.id.ok);
		ok.setOnClickListener(new FailDismissListener(this));
	}
}
