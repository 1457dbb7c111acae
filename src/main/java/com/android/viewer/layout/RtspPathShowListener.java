/*
 * When the RTSP path dialog of DeviceSettingLayout appears, this sets its message, hides its
 * button row and adds the rows, labelled mobile, stream2 and stream1, inside add_ssid. It works
 * only through owner. dialogView must already hold the dialog's inflated content before show(),
 * and pathListLayout is pointed at this dialog's list. Every row shares owner.clickListener and
 * differs from the others only by its view id.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Fills the RTSP path dialog with three path choices when it appears.
 */
class RtspPathShowListener implements DialogInterface.OnShowListener {
	final DeviceSettingLayout owner;

	RtspPathShowListener(final DeviceSettingLayout deviceSettingLayout) {
		owner = deviceSettingLayout;
	}

	@Override
	public void onShow(final DialogInterface dialog) {
		((TextView) owner.dialogView.findViewById(R.id.add_msg)).setText(owner.context
				.getString(R.string.page_camera_add_manually));
		// Reassigned on each show, so pathListLayout always refers to the list of the dialog now
		// showing.
		owner.pathListLayout = (LinearLayout) owner.dialogView.findViewById(R.id.add_ssid);
		owner.dialogView.findViewById(R.id.button_layout).setVisibility(View.GONE);
		for (int i = 0; i < 3; i++) {
			// The row is inflated with a null parent, so it has no parent until addView attaches
			// it below.
			final View v = View.inflate(owner.context, R.layout.search_info, null);
			// Each row's id is its index, 0 to 2. RtspPathClickListener maps these same ids back
			// to the same strings, so the order must match in both classes.
			v.setId(i);
			v.setClickable(true);
			v.setOnClickListener(owner.clickListener);
			if (i == 0) {
				((TextView) v.findViewById(R.id.txt_camera)).setText(owner.context
						.getString(R.string.page_camera_add_manually_mobile));
			} else if (i == 1) {
				((TextView) v.findViewById(R.id.txt_camera)).setText(owner.context
						.getString(R.string.page_camera_add_manually_stream2));
			} else if (i == 2) {
				((TextView) v.findViewById(R.id.txt_camera)).setText(owner.context
						.getString(R.string.page_camera_add_manually_stream1));
			}
			// A new dialog and dialogView are inflated on every showRtspPathDialog call, so rows do
			// not pile up across openings.
			owner.pathListLayout.addView(v);
		}
	}
}
