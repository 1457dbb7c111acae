/*
 * Closes the time page's failure dialog when OK is tapped, reaching it through the listener, then
 * the runnable, then the layout.
 */
package com.android.viewer.layout;

import android.view.View;

class TimeDismissClickListener implements View.OnClickListener {

	final TimeMessageDialogShowListener owner;
	
	TimeDismissClickListener(TimeMessageDialogShowListener timeMessageDialogShowListener) {
		this.owner = timeMessageDialogShowListener;
	}

	@Override
	public void onClick(View v) {
		owner.owner.owner.messageDialog.dismiss();
	}

}
