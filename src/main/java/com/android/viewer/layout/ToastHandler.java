package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.veltazo.android.IPCamWatcher.R;

class ToastHandler extends Handler {
	final CameraControlLayout owner;

	ToastHandler(CameraControlLayout controlLayout) {
		owner = controlLayout;
	}

	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 1: // BUTTON Snapshot
			// The string id doubles as the result flag: only the no-card id skips the snapshot,
			// and a snapshot that could not be saved shows the no-card text.
			if (msg.arg1 != R.string.btn_snapshot_no_sdcard && !owner.takeSnapshot())
			  msg.arg1 = R.string.btn_snapshot_no_sdcard;
			Toast t = Toast.makeText(owner.getContext(),
			    msg.arg1, Toast.LENGTH_SHORT);
			t.setGravity(Gravity.BOTTOM, 0, 20);
			t.show();
		}
	}
}
