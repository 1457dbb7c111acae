/*
 * Waits on a worker thread until the current device leaves the init state, polling every 100 ms.
 * Then, only if it connected, it asks DeviceController for the event list (mode 0) or the selected
 * event's clip (any other mode); any other status ends the thread with no request.
 */
package com.android.viewer.layout;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo.connect_status;

class EventFetchThread extends Thread{
	final int mode;
	final EventView owner;
	EventFetchThread(EventView owner,int mode) { super(); this.owner = owner; this.mode = mode; }
	@Override
	public void run() {
		while (CommonData.devices.get(CommonData.currentChannel).connectStatus == connect_status.init) {
			try {sleep(100);} catch (InterruptedException e) {e.printStackTrace();}
		}
		if (CommonData.devices.get(CommonData.currentChannel).connectStatus == connect_status.connect){
			if(mode == 0 ){
				owner.dataManager.getEventList(CommonData.devices.get(CommonData.currentChannel));
			} else{
				owner.dataManager.requestEventAVI(CommonData.devices.get(CommonData.currentChannel),
						CommonData.eventInfos.get(owner.selectedIndex).filePath );
			}
		}
	}
}
