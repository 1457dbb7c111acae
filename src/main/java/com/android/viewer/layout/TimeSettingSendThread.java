/*
 * A background step for TimeSettingLayout. Once the wait ends, it either sends owner.requestUrl
 * through owner.commandSender.requestCustom with the value 59 on a connected device, or posts to
 * owner.settingHandler so the layout reacts on that handler's thread.
 */
package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo.connect_status;

/**
 * Waits for the reconnect started by applyTimeSetting, then sends requestUrl. If that fails, it
 * posts message 3.
 */
class TimeSettingSendThread extends Thread {

	final TimeSettingLayout owner;
	
	TimeSettingSendThread(TimeSettingLayout timeSettingLayout) {
		this.owner = timeSettingLayout;
	}

	@Override
	public void run() {

		// Polls every 100 ms with no timeout. Any status other than init ends the wait.
		while(CommonData.devices.get(CommonData.currentChannel).connectStatus==connect_status.init)
		{
			try {
				TimeSettingSendThread.sleep(100);
			} catch (InterruptedException e) {
				// Interrupts are only logged, so they cannot cut the wait short.
				e.printStackTrace();
			}
		}
		if(CommonData.devices.get(CommonData.currentChannel).connectStatus==connect_status.connect)
		{
			owner.commandSender.requestCustom(CommonData.devices.get(CommonData.currentChannel),owner.requestUrl,59);
		}
		else
		{
			Message msg=new Message();
			msg.what=3;
			owner.settingHandler.sendMessage(msg);
		}
		
	}

}
