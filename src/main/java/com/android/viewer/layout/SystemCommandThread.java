/*
 * A background step for DeviceSettingPage. Once the wait ends, it either sends the URL through
 * owner.dataManager.requestCustom with the value 60, or posts to owner.messageHandler so the page
 * reacts on that handler's thread.
 */
package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo.connect_status;

/**
 * Waits for a pending connection, then sends owner.cgiUrl. If the connection fails, it posts
 * message 3 instead.
 */
class SystemCommandThread extends Thread {

	final DeviceSettingPage owner;
	
	SystemCommandThread(DeviceSettingPage deviceSetting) {
		this.owner = deviceSetting;
	}

	@Override
	public void run() {
		// Polls every 100 ms with no timeout. Any status other than init ends the wait.
		while(CommonData.devices.get(CommonData.currentChannel).connectStatus==connect_status.init)
		{
			try {
				SystemCommandThread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt is only logged, so it neither ends the wait nor skips the request.
				e.printStackTrace();
			}
		}
		// The device is looked up again here, so the result depends on the current channel at the
		// moment the wait ends.
		if(CommonData.devices.get(CommonData.currentChannel).connectStatus==connect_status.connect)
		{
			owner.dataManager.requestCustom(CommonData.devices.get(CommonData.currentChannel),owner.cgiUrl,60);
		}
		else
		{
			Message msg=new Message();
			msg.what=3;
			owner.messageHandler.sendMessage(msg);
		}
		
	}

}
