/*
 * When run, sets the background of the snapshot control to the control_snapshot drawable, through
 * CameraControlLayout.setViewBackground. The control is found in the first of the layout's control
 * items.
 */
package com.android.viewer.layout;

import com.veltazo.android.IPCamWatcher.R;

class SnapshotButtonUpdater implements Runnable {
	final CameraControlLayout owner;

	SnapshotButtonUpdater(CameraControlLayout controlLayout) {
		owner = controlLayout;
	}

	public void run() {

		owner.setViewBackground(owner.controlItems[0]
		      .findViewById(R.id.control_snapshot),
		      R.drawable.control_snapshot);
	}
}
