package com.android.viewer.layout;

import android.view.View;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Handles a tap on an RTSP path row: it closes the dialog and puts the chosen path string in
 * rtspPathText.
 */
class RtspPathClickListener implements View.OnClickListener {
	final DeviceSettingLayout owner;

	RtspPathClickListener(final DeviceSettingLayout deviceSettingLayout) {
		owner = deviceSettingLayout;
	}

	@Override
	public void onClick(final View v) {
		owner.rtspPathDialog.dismiss();
		final int id = v.getId();
		// Ids 0, 1 and 2 are the row indices set in RtspPathShowListener. Any other id closes the
		// dialog without changing the path.
		if (id == 0) {
			owner.rtspPathText.setText(R.string.page_camera_add_manually_mobile);
		} else if (id == 1) {
			owner.rtspPathText.setText(R.string.page_camera_add_manually_stream2);
		} else if (id == 2) {
			owner.rtspPathText.setText(R.string.page_camera_add_manually_stream1);
		}

	}
}
