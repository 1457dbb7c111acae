/*
 * Runs the event-read push job for one device on its own thread, so sendEventRead returns at once.
 */
package com.android.viewer.control;

import com.android.viewer.data.DeviceInfo;

class EventReadThread extends Thread {
	final DeviceController controller;
	final DeviceInfo device;

	EventReadThread(DeviceController controller, DeviceInfo device) {
		this.controller = controller;
		this.device = device;
	}

	@Override
	public void run() {
		DeviceController.pushClient.sendPush(PushJob.sendEventRead, device);
	}

}
