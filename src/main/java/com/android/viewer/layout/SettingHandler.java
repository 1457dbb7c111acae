/*
 * Turns the numbered messages from DeviceSettingPage's worker threads into UI work on this
 * handler's thread: 1 shows progress, 2 commits a success, 3 undoes and reports a failure, 4
 * returns to the list and 5 shows the password error.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

class SettingHandler extends Handler {
	
	final DeviceSettingPage owner;

	SettingHandler(DeviceSettingPage deviceSetting) {
		this.owner = deviceSetting;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what)
		{
		case 1:
			owner.showProgress();
			break;
		case 2:
			// selectedIndex picks what to commit: 0 stores newPassword, then disconnects and saves
			// the device, while 1 stores the LED flag.
			if(owner.selectedIndex==0)
			{
				CommonData.devices.get(CommonData.currentChannel).password=owner.newPassword;
				owner.dataManager.disconnect(CommonData.devices.get(CommonData.currentChannel));
				CommonData.dataBaseMgr.updateDevice(CommonData.devices.get(CommonData.currentChannel));
			}
			else if(owner.selectedIndex==1)
			{
				CommonData.devices.get(CommonData.currentChannel).ledEnabled=owner.ledEnabled;
			}
			// With selectedIndex 2 the progress stays up.
			if(owner.selectedIndex!=2)
			{
				owner.hideProgress();
			}
			break;
		case 3:
			if(owner.selectedIndex==1)
			{
				owner.ledEnabled=!owner.ledEnabled;
				owner.adapter.notifyDataSetChanged();
			}
			owner.hideProgress();
			owner.showFailDialogDelayed();
			break;
		case 4:
			owner.backToList();
			break;
		case 5:
			owner.showMessageDialog(owner.context.getString(R.string.setting_system_passwd_err));
			break;
		}
				
	}
	
}
