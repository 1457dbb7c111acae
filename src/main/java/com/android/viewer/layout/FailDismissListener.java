/*
 * Closes whatever dialog the layout holds when OK is tapped, reaching the layout through the show
 * listener and its runnable.
 */
package com.android.viewer.layout;

import android.view.View;

class FailDismissListener implements View.OnClickListener {
	final FailShowListener showListener;

	FailDismissListener(FailShowListener showListener) {
		super();
		this.showListener = showListener;
	}

	@Override
	public void onClick(View v) {
		showListener.runnable.layout.dialog.dismiss();
	}
}
