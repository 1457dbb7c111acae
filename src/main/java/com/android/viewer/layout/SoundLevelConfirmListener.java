/*
 * Applies the sound level chosen on the wheel. The picked text times 300 becomes the layout's
 * threshold, the picker closes and progress is shown. The update then goes to the camera, either
 * directly or through SoundLevelSendThread after a reconnect.
 */
package com.android.viewer.layout;

import android.os.Message;
import android.view.View;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

class SoundLevelConfirmListener implements View.OnClickListener {
	final SoundLevelShowListener showListener;

	SoundLevelConfirmListener(SoundLevelShowListener showListener) {
		this.showListener = showListener;
	}

	public void onClick(View v) {

		// For example, index 4 picks "20" and gives 6000, while "09" parses as 9 and gives 2700.
		this.showListener.owner.threshold = Integer
				.parseInt(this.showListener.owner.pickerValues[this.showListener.firstPicker
						.getCurrentItem()]) * 300;
		this.showListener.pickerDialog.dismiss();
		Message msg = new Message();
		msg.what = 1;
		this.showListener.owner.responseHandler.sendMessage(msg);

		if (CommonData.devices.get(CommonData.currentChannel).connectStatus != DeviceInfo.connect_status.connect) {
			this.showListener.owner.deviceController
			.reconnect(CommonData.devices.get(CommonData.currentChannel));

			new SoundLevelSendThread(this).start();
			return;
		}

		this.showListener.owner.deviceController
				.requestCustom(
						CommonData.devices.get(CommonData.currentChannel),
						"/camera-cgi/admin/param.cgi?action=update&SoundDetection_threshold="
								+ this.showListener.owner.threshold, 53);
	}
}
