/*
 * Show callback for the dialog built by SystemFailDialogRunnable. It looks up yesno_msg and ok in
 * the page's dialogView, so that field must still hold this dialog's content when it shows. The OK
 * handler keeps this listener so it can walk back to the page.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Sets the failure text and hooks up the OK button when the dialog shows. It reaches the page
 * through owner.owner.
 */
class SystemFailShowListener implements DialogInterface.OnShowListener{

	final SystemFailDialogRunnable owner;
	
	SystemFailShowListener(SystemFailDialogRunnable dialogRunnable) {
		this.owner = dialogRunnable;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		((TextView) owner.owner.dialogView.findViewById(R.id.yesno_msg)).setText(owner.owner.context.getString(R.string.setting_fail));
		((Button) owner.owner.dialogView.findViewById(R.id.ok)).setOnClickListener(new SystemFailOkListener(this));
	}

}
