/*
 * A background poller for VideoSettingView. It checks the current channel's connectStatus, then
 * acts through owner.deviceController or owner.uiHandler.
 */
package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo.connect_status;

/**
 * Runs after a reconnect. While the device is still in init it polls every 100 ms, then either
 * requests a snapshot or posts message 2 to show the refresh icon.
 */
class SnapshotLoadThread extends Thread {

	final VideoSettingView owner;
	SnapshotLoadThread(VideoSettingView owner)
	{
		super();
		this.owner = owner;
	}

	public void run(){
		// The device is looked up again on every pass, so a channel change during the wait moves
		// the check to the new device. There is no timeout, so a status that stays at init keeps
		// the thread running.
		while (CommonData.devices.get(CommonData.currentChannel).connectStatus == connect_status.init) {
			try {
				sleep(100);
			} catch (InterruptedException e) {
				// An interrupt is only logged and does not end the loop.
				e.printStackTrace();
			}
		}
		if (CommonData.devices.get(CommonData.currentChannel).connectStatus == connect_status.connect) {
			owner.deviceController.getImageJPG(CommonData.devices.get(CommonData.currentChannel));
		} else {
			Message msg = new Message();
			msg.what = 2;
			owner.uiHandler.sendMessage(msg);
		}
	}
}
