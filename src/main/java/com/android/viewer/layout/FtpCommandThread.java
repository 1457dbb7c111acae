/*
 * Background thread used by FtpSettingView after a reconnect. It waits on the shared current
 * device, then either sends owner.cgiUrl through owner.deviceController as a custom request or
 * posts a failure to owner.messageHandler.
 */
package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

/**
 * Polls every 100 ms while the device is in the init state, then sends the pending request or
 * reports failure. An interrupt is only logged, and polling goes on.
 */
class FtpCommandThread extends Thread {
	final FtpSettingView owner;

	FtpCommandThread(FtpSettingView owner) {
		this.owner = owner;
	}

	public void run() {
		while (CommonData.devices.get(CommonData.currentChannel).connectStatus == DeviceInfo.connect_status.init) {
			try {
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Any final state other than connect counts as failure and sends message 3.
		if (CommonData.devices.get(CommonData.currentChannel).connectStatus == DeviceInfo.connect_status.connect) {
			// Action 2 sends code 58 and every other action sends 57; the code goes to
			// requestCustom unchanged.
			if (owner.action == 2) {
				owner.deviceController.requestCustom(
						CommonData.devices.get(CommonData.currentChannel),
						owner.cgiUrl,
						58);
			} else {
				owner.deviceController.requestCustom(
						CommonData.devices.get(CommonData.currentChannel),
						owner.cgiUrl,
						57);
			}
		} else {
			// The message carries no arguments; what = 3 alone tells the handler that the
			// connection failed.
			Message msg = new Message();
			msg.what = 3;
			owner.messageHandler.sendMessage(msg);
		}
	}
}
