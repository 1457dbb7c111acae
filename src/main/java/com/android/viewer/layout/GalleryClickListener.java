/*
 * Closes the photo dialog and broadcasts the action.call.gallery intent, leaving the picture
 * choice to whatever receiver handles that action.
 */
package com.android.viewer.layout;

import android.content.Intent;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {
	final PhotoDialogShowListener owner;

	GalleryClickListener(final PhotoDialogShowListener photoDialogShowListener) {
		owner = photoDialogShowListener;
	}

	@Override
	public void onClick(final View v) {
		owner.owner.photoDialog.dismiss();
		owner.owner.context.sendBroadcast(new Intent("action.call.gallery"));
	}
}
