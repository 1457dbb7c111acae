/*
 * Handles a tap on one of the path rows that SearchRtspPathShowListener adds. It closes
 * owner.dialog and writes the matching label into owner.rtspPathText.
 */
package com.android.viewer.layout;

import android.view.View;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Sets rtspPathText from the row picked in the manual-add dialog.
 */
class SearchRtspPathClickListener implements View.OnClickListener {
	final Searchlayout owner;

	SearchRtspPathClickListener(Searchlayout searchlayout) {
		owner = searchlayout;
	}

	@Override
	public void onClick(View view) {
		owner.dialog.dismiss();
		// Ids 0..2 are the row indexes set in SearchRtspPathShowListener. Any other id only closes
		// the dialog.
		int id = view.getId();
		if (id == 0) {
			// setText with an int takes it as a string resource id, so the field shows the same
			// label the row displayed.
			owner.rtspPathText.setText(R.string.page_camera_add_manually_mobile);
		} else if (id == 1) {
			owner.rtspPathText.setText(R.string.page_camera_add_manually_stream2);
		} else if (id == 2) {
			owner.rtspPathText.setText(R.string.page_camera_add_manually_stream1);
		}
	}
}
