/*
 * Sends the layout's pending request once a reconnect has settled. It polls the current device
 * every 100 ms while its status is init. Then it sends pendingUrl if the device is connected, or
 * posts message 3 otherwise.
 */
package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

class SendCommandThread extends Thread {
	final MailSettingLayout layout;
	
	SendCommandThread(MailSettingLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void run() {
		while (CommonData.devices.get(CommonData.currentChannel).connectStatus == DeviceInfo.connect_status.init) {
			try {
				// An interrupt is only printed, and the loop keeps polling.
				sleep(100);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		if (CommonData.devices.get(CommonData.currentChannel).connectStatus == DeviceInfo.connect_status.connect) {
			// Same request codes as settingData: 56 for a test mail, 55 for anything else.
			if (layout.pendingAction == 2) {
				layout.controller.requestCustom(CommonData.devices.get(CommonData.currentChannel), layout.pendingUrl, 56);
			} else {
				layout.controller.requestCustom(CommonData.devices.get(CommonData.currentChannel), layout.pendingUrl, 55);
			}
		} else {
			Message msg = new Message();
			msg.what = 3;
			layout.messageHandler.sendMessage(msg);
		}
	}
}
