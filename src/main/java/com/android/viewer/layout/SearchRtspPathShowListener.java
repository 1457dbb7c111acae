/*
 * Populates Searchlayout's RTSP path dialog on show. It reads owner.dialogView, which must hold
 * the dialog's content before show(). It stores the add_ssid container in owner.pathListLayout so
 * each new row goes into it. Every row shares owner.clickListener and is told apart only by its
 * view id, which the tap handler maps back to a label.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Fills the RTSP path dialog once it is shown: a fixed message and three tappable rows, added to
 * add_ssid in the order mobile, stream2, stream1.
 */
class SearchRtspPathShowListener implements DialogInterface.OnShowListener {
	final Searchlayout owner;

	SearchRtspPathShowListener(Searchlayout searchlayout) {
		owner = searchlayout;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		((TextView) owner.dialogView.findViewById(R.id.add_msg))
				.setText(owner.context.getString(R.string.page_camera_add_manually));
		owner.pathListLayout = ((LinearLayout) owner.dialogView.findViewById(R.id.add_ssid));
		// The dialog's own button row takes no space.
		owner.dialogView.findViewById(R.id.button_layout).setVisibility(View.GONE);
		// The loop has no condition of its own. The check below returns after row 2, so i only
		// takes 0, 1 and 2.
		for (int i = 0;; i++) {
			if (i >= 3) {
				return;
			}
			// A fresh search_info row for each index. Its txt_camera view receives the label set
			// below.
			View row = View.inflate(owner.context, R.layout.search_info, null);
			// The view id is the row index 0..2. SearchRtspPathClickListener switches on it, so the
			// rows and that switch must keep the same order.
			row.setId(i);
			row.setClickable(true);
			row.setOnClickListener(owner.clickListener);
			if (i == 0) {
				((TextView) row.findViewById(R.id.txt_camera))
						.setText(owner.context.getString(R.string.page_camera_add_manually_mobile));
			} else if (i == 1) {
				((TextView) row.findViewById(R.id.txt_camera))
						.setText(owner.context.getString(R.string.page_camera_add_manually_stream2));
			} else if (i == 2) {
				((TextView) row.findViewById(R.id.txt_camera))
						.setText(owner.context.getString(R.string.page_camera_add_manually_stream1));
			}
			owner.pathListLayout.addView(row);
		}
	}
}
