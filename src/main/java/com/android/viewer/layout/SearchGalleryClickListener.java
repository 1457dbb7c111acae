/*
 * Handles the gallery choice of Searchlayout's photo dialog. It closes photoDialog and broadcasts
 * action.call.gallery for some receiver to act on.
 */
package com.android.viewer.layout;

import android.content.Intent;
import android.view.View;

class SearchGalleryClickListener implements View.OnClickListener {
	/**
	 * Holds the show listener, which is the only way to reach the owner's photoDialog and context.
	 */
	final SearchPhotoDialogShowListener parent;

	SearchGalleryClickListener(SearchPhotoDialogShowListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(View view) {
		parent.owner.photoDialog.dismiss();
		// The dialog is closed first. The gallery request then goes out only as a broadcast, with
		// nothing returned here.
		parent.owner.context.sendBroadcast(new Intent("action.call.gallery"));
	}
}
