/*
 * Fills in the event dialog once it is shown, choosing the message by the runnable's error type,
 * and wires OK to DialogOkListener.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

class DialogShowListener implements DialogInterface.OnShowListener {
	
	final ShowDialogRunnable runnable;
	DialogShowListener(ShowDialogRunnable runnable) { this.runnable = runnable; }
	
	@Override
	public void onShow(DialogInterface dialog) {
		// Type 0 comes from an empty or failed event list; any other type comes from a failed clip
		// request.
		if (runnable.errorType == 0) {
			((TextView)runnable.owner.dialogView.findViewById(R.id.yesno_msg)).setText(
					runnable.owner.context.getString(R.string.event_checkNoEventOrNotSupport_msg));
		} else {
			((TextView)runnable.owner.dialogView.findViewById(R.id.yesno_msg)).setText(
					runnable.owner.context.getString(R.string.event_ipcam_Download_fail));
		}
		Button okButton = (Button)runnable.owner.dialogView.findViewById(R.id.ok);
		okButton.setOnClickListener(new DialogOkListener(this));
	}
}
