/*
 * Closes whatever dialog the layout currently holds when the message box's OK button is tapped.
 */
package com.android.viewer.layout;

import android.view.View;

class MessageDismissListener implements View.OnClickListener {
	final MessageShowListener showListener;

	MessageDismissListener(MessageShowListener showListener) {
		super();
		this.showListener = showListener;
	}

	@Override
	public void onClick(View v) {
		showListener.layout.dialog.dismiss();
	}
}
