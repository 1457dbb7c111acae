/*
 * Checks external storage on a background thread and sends message 1 to CameraControlLayout's
 * handler. Its arg1 carries the string id to show: the save text when storage is mounted and the
 * no-card text otherwise.
 */
package com.android.viewer.layout;

import android.os.Environment;
import android.os.Message;

import com.veltazo.android.IPCamWatcher.R;

class SdCardCheckThread extends Thread {
	final CameraControlLayout owner;

	SdCardCheckThread(CameraControlLayout controlLayout) {
		owner = controlLayout;
	}

	public void run() {
		// Only mounted storage takes the save path; every other state blocks saving.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = R.string.btn_snapshot_no_sdcard;
			owner.handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = R.string.btn_snapshot_save;
			owner.handler.sendMessage(msg);
		}
	}
}
