package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo.connect_status;

/**
 * Uses the same wait as SnapshotLoadThread, then sends owner.commandUrl. If the connection did not
 * come up, it posts message 5 so progress closes and the failure dialog shows.
 */
class SettingSendThread extends Thread {

	final VideoSettingView owner;
	SettingSendThread(VideoSettingView owner)
	{
		super();
		this.owner = owner;
	}

	public void run(){
		while (CommonData.devices.get(CommonData.currentChannel).connectStatus == connect_status.init) {
			try {
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (CommonData.devices.get(CommonData.currentChannel).connectStatus == connect_status.connect) {
			owner.deviceController.requestCustom(CommonData.devices.get(CommonData.currentChannel), owner.commandUrl, 51);
		} else {
			Message msg = new Message();
			msg.what = 5;
			owner.uiHandler.sendMessage(msg);
		}
	}
}
