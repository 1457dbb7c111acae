/*
 * Closes the failure dialog's messageDialog, reached through ShowFailDialogListener's host, when
 * OK is tapped.
 */
package com.android.viewer.layout;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	final ShowFailDialogListener parent;

	DismissOnClickListener(ShowFailDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.parent.host.messageDialog.dismiss();
	}
}
