/*
 * Closes the FTP view's current dialog when the OK button of a message dialog, wired up by
 * ShowMessageListener, is clicked.
 */
package com.android.viewer.layout;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ShowMessageListener showMessageListener;

	DismissClickListener(ShowMessageListener showMessageListener) {
		this.showMessageListener = showMessageListener;
	}

	public void onClick(View v) {
		showMessageListener.owner.dialog.dismiss();
	}
}
