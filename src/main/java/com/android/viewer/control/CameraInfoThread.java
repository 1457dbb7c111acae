/*
 * Re-sends the CameraInfo request (reply id 0) for one device after a wait. The length of the wait
 * comes from the controller's retryStage, and the stage is advanced before the wait starts.
 */
package com.android.viewer.control;

import com.android.viewer.data.CommonData;

class CameraInfoThread extends Thread{
	final DeviceController controller;
	final String deviceId;
	
	CameraInfoThread(DeviceController controller, String deviceId){
		this.controller = controller;
		this.deviceId = deviceId;
	}
	
	@Override
	public void run() {
		int n = -1;
		// Stage -1 waits 3 s and moves to 1, stage 1 waits 5 s and moves to 2, and stage 2 waits 7
		// s.
		if(controller.retryStage == -1) {
			n = 3;
			controller.retryStage = 1;
		} else if(controller.retryStage == 1) {
			n = 5;
			controller.retryStage = 2;
		} else  if(controller.retryStage == 2) {
			n = 7;
		} else{
			n = -1;
		}
		int j = 0;
		do {
			if(j == n)
				break;
			try {
				sleep(1000L);
			}catch(InterruptedException e) {
				e.printStackTrace();
			}
			j++;
		}while(true);
		// The device is looked up again by id because it may have left the list during the wait;
		// if it has, no request is sent.
		synchronized(CommonData.devices) {
			int index = CommonData.findDeviceIndex(deviceId);
			if(index != -1)
				controller.requestCustom(CommonData.devices.get(index), "/camera-cgi/admin/param.cgi?action=CameraInfo", 0);
		}
	}
}
