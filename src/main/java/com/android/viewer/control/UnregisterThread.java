/*
 * Runs the push client's unregister job for one device on its own thread, so unregister returns
 * without waiting.
 */
package com.android.viewer.control;

import com.android.viewer.data.DeviceInfo;

class UnregisterThread extends Thread {
	final DeviceController controller;
	final DeviceInfo device;

	UnregisterThread(DeviceController controller, DeviceInfo device) {
		this.controller = controller;
		this.device = device;
	}

	@Override
	public void run() {
		DeviceController.pushClient.sendPush(PushJob.unregister, device);
	}

}
