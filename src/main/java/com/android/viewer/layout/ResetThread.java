/*
 * Logs the current device back in with the password held by the owning DeviceSettingPage, then
 * either sends the reset CGI or reports failure. It swaps the device's password in place and sets
 * the status to init, then polls until the login moves the status elsewhere. On failure it
 * restores the old password and posts messages 5 and 2 to the page's handler.
 */
package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo.connect_status;

class ResetThread extends Thread {

	final DeviceSettingPage owner;
	
	ResetThread(DeviceSettingPage deviceSetting) {
		this.owner = deviceSetting;
	}

	@Override
	public void run() {
		// Log in again
		try {
			ResetThread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// previousPassword keeps the old password so the failure branch can put it back.
		owner.previousPassword=CommonData.devices.get(CommonData.currentChannel).password;
		CommonData.devices.get(CommonData.currentChannel).password=owner.currentPassword;
		CommonData.devices.get(CommonData.currentChannel).connectStatus=connect_status.init;
		owner.dataManager.connectToLogin(CommonData.devices.get(CommonData.currentChannel));
		
		// Polls every 100 ms, and the loop ends only when other code moves the status off init.
		while(CommonData.devices.get(CommonData.currentChannel).connectStatus==connect_status.init)
		{
			try {
				ResetThread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(CommonData.devices.get(CommonData.currentChannel).connectStatus==connect_status.connect)
		{
			owner.cgiUrl="/camera-cgi/admin/reset.cgi";
			owner.sendCommand();
		}
		else
		{
			Message message=new Message();
			message.what=5;
			owner.messageHandler.sendMessage(message);
			CommonData.devices.get(CommonData.currentChannel).password=owner.previousPassword;
			Message message2=new Message();
			message2.what=2;
			owner.messageHandler.sendMessage(message2);
		}
	}
}
