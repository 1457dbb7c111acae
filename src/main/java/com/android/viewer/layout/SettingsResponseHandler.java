/*
 * Turns results from the camera and from the worker threads into UI changes on the layout. Message
 * 1 shows the progress dialog, and message 4 leaves the page. Message 2 commits the working value
 * named by pendingAction into the device record, and message 3 reverts it and shows the failure
 * dialog. pendingAction must still name the setting that was sent when 2 or 3 arrives, because
 * both branches rely on it.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

class SettingsResponseHandler extends Handler
{
	final SoundDetectionLayout owner;

	SettingsResponseHandler(SoundDetectionLayout owner)
	{
		this.owner = owner;
	}

	/**
	 * The handler is created with the layout, so messages sent from the polling threads are also
	 * handled on the layout's thread, where views may be changed.
	 */
	public void handleMessage(Message msg)
	{
		switch (msg.what){
			default:
				break;
			case 1:
				this.owner.showProgress();
				break;
			case 2:
				// setting accepted: store the new value on the device
				if (this.owner.pendingAction == 0){
					// The device fields change only here, so the device record keeps the last
					// value that got a message 2.
					CommonData.devices.get(CommonData.currentChannel).soundDelay = this.owner.delay;
					this.owner.settingsAdapter.notifyDataSetChanged();
				}else if (this.owner.pendingAction == 1){
					CommonData.devices.get(CommonData.currentChannel).soundSmtpEnabled = this.owner.mailEnabled;
				}else if (this.owner.pendingAction == 2){
					CommonData.devices.get(CommonData.currentChannel).soundFtpEnabled = this.owner.ftpEnabled;
				}else if (this.owner.pendingAction == 3){
					CommonData.devices.get(CommonData.currentChannel).soundDetection = this.owner.pushEnabled;
				}else if (this.owner.pendingAction == 4){
					// The list was left as it was when the button was tapped, and it is shown or
					// hidden only now.
					CommonData.devices.get(CommonData.currentChannel).soundEnabled = owner.soundEnabled;
					if (this.owner.soundEnabled){
						this.owner.enableButton.setImageResource(R.drawable.on);
						this.owner.motionList.setVisibility(View.VISIBLE);
					}else{
						this.owner.enableButton.setImageResource(R.drawable.off);
						this.owner.motionList.setVisibility(View.GONE);
					}
				}else if (this.owner.pendingAction == 5){
					CommonData.devices.get(CommonData.currentChannel).threshold = this.owner.threshold;
					this.owner.settingsAdapter.notifyDataSetChanged();
				}
				this.owner.hideProgress();
				break;
			case 3:
				// setting failed: undo the toggled value, or take back the stored interval and level
				this.owner.delay = CommonData.devices.get(CommonData.currentChannel).soundDelay;
				this.owner.threshold = CommonData.devices.get(CommonData.currentChannel).threshold;
				// For actions 1 to 3, the flip reverses the one made in performAction; for action
				// 4, it reverses the one made in the enable button's click. Action 4 also redraws
				// the icon and the list to match.
				if (this.owner.pendingAction == 1){
					this.owner.mailEnabled = ( this.owner.mailEnabled ? false : true);
					this.owner.settingsAdapter.notifyDataSetChanged();
				}else if (this.owner.pendingAction == 2){
					this.owner.ftpEnabled = ( this.owner.ftpEnabled ? false : true);
					this.owner.settingsAdapter.notifyDataSetChanged();
				}else if (this.owner.pendingAction == 3){
					this.owner.pushEnabled = ( this.owner.pushEnabled ? false : true);
					this.owner.settingsAdapter.notifyDataSetChanged();
				}else if (this.owner.pendingAction == 4){

					this.owner.soundEnabled = ( this.owner.soundEnabled ? false : true);

					if (this.owner.soundEnabled){
						this.owner.enableButton.setImageResource(R.drawable.on);
						this.owner.motionList.setVisibility(View.VISIBLE);
					}else{
						this.owner.enableButton.setImageResource(R.drawable.off);
						this.owner.motionList.setVisibility(View.GONE);
					}
				}
				this.owner.hideProgress();
				this.owner.showFailMessage();
				break;
			case 4:
				this.owner.goBack();
		}
	}
}
