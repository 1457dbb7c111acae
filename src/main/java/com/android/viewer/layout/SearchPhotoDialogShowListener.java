/*
 * Wires the two choices of Searchlayout's photo dialog each time the dialog shows. It reads
 * owner.dialogView, so that field must hold the dialog's inflated content before show() is called.
 * Each handler it creates keeps this listener so it can reach the owner's photoDialog and context.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

class SearchPhotoDialogShowListener implements DialogInterface.OnShowListener {
	final Searchlayout owner;

	SearchPhotoDialogShowListener(Searchlayout searchlayout) {
		owner = searchlayout;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		// Runs each time the photo dialog is shown. It clears CommonData.currentIconPath and attaches
		// the camera and gallery handlers.
		CommonData.currentIconPath = "";
		((TextView) owner.dialogView.findViewById(R.id.photo_take_picture))
				.setOnClickListener(new SearchTakePictureClickListener(this));
		((TextView) owner.dialogView.findViewById(R.id.photo_photo))
				.setOnClickListener(new SearchGalleryClickListener(this));
	}
}
