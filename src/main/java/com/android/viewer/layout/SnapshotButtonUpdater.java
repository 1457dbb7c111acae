package com.android.viewer.layout;

import com.veltazo.android.IPCamWatcher.R;

/**
 * Restores the snapshot button background on the first control item; as a Runnable it can be
 * posted to the UI thread.
 */
class SnapshotButtonUpdater implements Runnable {
	final CameraControlLayout owner;

	SnapshotButtonUpdater(CameraControlLayout this$0) {
		owner = this$0;
	}

	public void run() {

		owner.setViewBackground(owner.controlItems[0]
		      .findViewById(R.id.control_snapshot),
		      R.drawable.control_snapshot);
	}
}
