/*
 * Closes the photo dialog and broadcasts the action.call.camera intent, leaving the capture to
 * whatever receiver handles that action.
 */
package com.android.viewer.layout;

import android.content.Intent;
import android.view.View;

class TakePictureClickListener implements View.OnClickListener {
	final PhotoDialogShowListener owner;

	TakePictureClickListener(final PhotoDialogShowListener photoDialogShowListener) {
		owner = photoDialogShowListener;
	}

	@Override
	public void onClick(final View v) {
		owner.owner.photoDialog.dismiss();
		owner.owner.context.sendBroadcast(new Intent("action.call.camera"));
	}
}
