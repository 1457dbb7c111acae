/*
 * Handles OK on the event error dialog: it always dismisses the dialog, and for error type 0 it
 * also posts message 6 so EventView goes back.
 */
package com.android.viewer.layout;

import android.os.Message;
import android.view.View;

class DialogOkListener implements View.OnClickListener {
	
	final DialogShowListener listener;
	DialogOkListener(DialogShowListener listener) { this.listener = listener; }
	
	public void onClick(View v) {
		listener.runnable.owner.dialog.dismiss();
		if (listener.runnable.errorType == 0) {
			Message msg = new Message();
			msg.what = 6;
			listener.runnable.owner.uiHandler.sendMessage(msg);
		}
	}
}
