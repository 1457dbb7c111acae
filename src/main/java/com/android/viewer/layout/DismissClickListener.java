package com.android.viewer.layout;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ShowMessageListener showMessageListener;

	DismissClickListener(ShowMessageListener this$1) {
		showMessageListener = this$1;
	}

	/**
	 * Dismisses the owner's current dialog field, which is replaced each time a new dialog is
	 * built.
	 */
	public void onClick(View paramView) {
		showMessageListener.owner.dialog.dismiss();
	}
}
