/*
 * Sends the mic and speaker volumes once a reconnect is under way. It polls every 100 ms while the
 * current device is still in the init state. If it then reaches connect, it sends one update
 * request tagged 50; otherwise it posts message 3 to the page's uiHandler, the same code
 * setOverSettingVolume posts on failure. The volumes are read from the page's fields when the
 * request is built.
 */
package com.android.viewer.layout;

import android.os.Message;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo.connect_status;

class VolumeSendThread extends Thread {

	final VolumeSettingView owner;
	VolumeSendThread(VolumeSettingView owner)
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
			// Models containing "3011" or "61" take per-camera keys from macIndex minus one, so
			// macIndex "2" gives Audio_cam1_micVolume; a non-numeric macIndex throws
			// NumberFormatException.
			if (!CommonData.devices.get(CommonData.currentChannel).model.contains("3011")
					&& !CommonData.devices.get(CommonData.currentChannel).model.contains("61")) {
				owner.deviceController.requestCustom(
						CommonData.devices.get(CommonData.currentChannel), "/camera-cgi/admin/param.cgi?action=update&Audio_micVolume="
						+ owner.micVolume + "&Audio_speakerVolume=" + owner.speakerVolume, 50);
			}else {
				owner.deviceController.requestCustom(
						CommonData.devices.get(CommonData.currentChannel), "/camera-cgi/admin/param.cgi?action=update&Audio_cam"
						+String.format("%s", Integer.parseInt(CommonData.devices.get(CommonData.currentChannel).macIndex) - 1) + "_micVolume=" 
								+ owner.micVolume + "&Audio_cam" +String.format("%s", Integer.parseInt(CommonData.devices.get(CommonData.currentChannel).macIndex) - 1) 
						+"_speakerVolume=" + owner.speakerVolume, 50);
			}
		} else {
			Message msg = new Message();
			msg.what = 3;
			owner.uiHandler.sendMessage(msg);
		}
	}
}
