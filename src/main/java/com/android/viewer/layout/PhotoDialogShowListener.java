package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

class PhotoDialogShowListener implements DialogInterface.OnShowListener {
	final DeviceSettingLayout owner;

	PhotoDialogShowListener(final DeviceSettingLayout deviceSettingLayout) {
		owner = deviceSettingLayout;
	}

	@Override
	public void onShow(final DialogInterface dialog) {
		// The icon path keeps the device's icon, so only a path set by a later pick replaces it
		// on save.
		((TextView) owner.dialogView.findViewById(R.id.photo_take_picture))
				.setOnClickListener(new TakePictureClickListener(this));
		((TextView) owner.dialogView.findViewById(R.id.photo_photo))
				.setOnClickListener(new GalleryClickListener(this));
	}
}
