/*
 * Dismisses the failure dialog on OK, reaching it through its show listener and that listener's
 * runner.
 */
package com.android.viewer.layout;

import android.view.View;

class FailDialogOkListener implements View.OnClickListener {

	final FailDialogShowListener owner;
	FailDialogOkListener(FailDialogShowListener owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.owner.failDialog.dismiss();
	}
}
