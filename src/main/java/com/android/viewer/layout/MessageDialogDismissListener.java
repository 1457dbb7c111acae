/*
 * Dismisses PushSettingLayout's messageDialog when the OK button wired by
 * MessageDialogShowListener is tapped.
 */
package com.android.viewer.layout;

import android.view.View;

class MessageDialogDismissListener implements View.OnClickListener {
	final MessageDialogShowListener parent;
	
	MessageDialogDismissListener(MessageDialogShowListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		parent.parent.owner.messageDialog.dismiss();
	}
}
