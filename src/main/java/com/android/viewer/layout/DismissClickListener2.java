package com.android.viewer.layout;

import android.view.View;

/**
 * OK button handler. It closes whatever dialog the page currently holds in its dialog field.
 */
class DismissClickListener2 implements View.OnClickListener {

	final MessageDialogShowListener3 owner;
	
	DismissClickListener2(MessageDialogShowListener3 messageDialogShowListener) {
		this.owner = messageDialogShowListener;
	}

	@Override
	public void onClick(View v) {
		owner.owner.owner.dialog.dismiss();
	}

}
