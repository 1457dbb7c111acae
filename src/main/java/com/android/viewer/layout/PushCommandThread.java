/*
 * Background thread for PushSettingLayout. It reads the shared current device from CommonData on
 * each check, so changing the channel while it waits changes which device is checked and sent to.
 */
package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo.connect_status;

/**
 * Polls every 100 ms while the device status is init, then either sends owner.requestUrl or
 * reports failure.
 */
class PushCommandThread extends Thread {
	final PushSettingLayout owner;
	
	PushCommandThread(PushSettingLayout owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		while (CommonData.devices.get(CommonData.currentChannel).connectStatus == connect_status.init) {
			try {
				// An interrupt is only logged. The loop ends only when the status leaves init.
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Any end status other than connect counts as failure and reverts the toggle through
		// message 3.
		if (CommonData.devices.get(CommonData.currentChannel).connectStatus == connect_status.connect) {
			// Code 54 and owner.requestUrl go to owner.commandSender unchanged. The URL is read
			// only once the device is connected, not when the thread was built.
			owner.commandSender.requestCustom(CommonData.devices.get(CommonData.currentChannel), owner.requestUrl, 54);
		} else {
			Message message = new Message();
			message.what = 3;
			owner.uiHandler.sendMessage(message);
		}
	}
}
