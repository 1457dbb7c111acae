package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

class PhotoDialogShowListener implements DialogInterface.OnShowListener {
	final DeviceSettingLayout owner;

	PhotoDialogShowListener(final DeviceSettingLayout deviceSettingLayout) {
		owner = deviceSettingLayout;
	}

	@Override
	public void onShow(final DialogInterface dialog) {
		// Clears the icon path when the dialog appears, so only a path set by a later pick
		// replaces the device's icon on save.
		CommonData.currentIconPath = "";
		((TextView) owner.dialogView.findViewById(R.id.photo_take_picture))
				.setOnClickListener(new TakePictureClickListener(this));
		((TextView) owner.dialogView.findViewById(R.id.photo_photo))
				.setOnClickListener(new GalleryClickListener(this));
	}
}
