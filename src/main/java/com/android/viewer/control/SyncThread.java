/*
 * Runs the push client's sync job once, off the caller's thread, with no device.
 */
package com.android.viewer.control;

class SyncThread extends Thread {
	final DeviceController controller;

	SyncThread(DeviceController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		DeviceController.pushClient.sendPush(PushJob.sync, null);
	}

}
