/*
 * Handles push-setting results on the looper of the thread that built PushSettingLayout. Message 1
 * opens the progress dialog. Message 2 commits the flag named by owner.action into the current
 * channel's DeviceInfo. Message 3 flips that flag back and queues the failure dialog. Message 4
 * navigates back. updatePushOption sends 1, and setOverSettingPush sends 2 or 3.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

class PushSettingHandler extends Handler {
	final PushSettingLayout owner;
	
	PushSettingHandler(PushSettingLayout owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// owner.action is read when the message is handled, so it names the option from the latest
		// updatePushOption call.
		switch(msg.what) {
			case 1:
			// Show progress dialog
			owner.showProgressDialog();
			break;
			case 2:
			// Update UI
			if(owner.action == 0){
				CommonData.devices.get(CommonData.currentChannel).pushMotion = owner.motionEnabled;
			}else if(owner.action == 1){
				CommonData.devices.get(CommonData.currentChannel).pushOnline = owner.onlineEnabled;
			}else if(owner.action == 2){
				CommonData.devices.get(CommonData.currentChannel).soundDetection = owner.soundEnabled;
			}else if(owner.action == 3){
				CommonData.devices.get(CommonData.currentChannel).pushEnabled = owner.pushEnabled;
				// For the master switch, list visibility changes only here, on success.
				if(owner.pushEnabled){
					owner.pushEnableButton.setImageResource(R.drawable.on);
					owner.pushList.setVisibility(View.VISIBLE);
				}else{
					owner.pushEnableButton.setImageResource(R.drawable.off);
					owner.pushList.setVisibility(View.GONE);
				}
			}
			
			// Hide progress dialog
			owner.dismissProgressDialog();
			break;
			case 3:
			// Revert the UI state
			if(owner.action == 0){
				// Flipping back restores the value from before updatePushOption; DeviceInfo was
				// never written, so the two agree again.
				owner.motionEnabled = !owner.motionEnabled;
				owner.adapter.notifyDataSetChanged();
			}else if(owner.action == 1){
				owner.onlineEnabled = !owner.onlineEnabled;
				owner.adapter.notifyDataSetChanged();
			}else if(owner.action == 2){
				owner.soundEnabled = !owner.soundEnabled;
				owner.adapter.notifyDataSetChanged();
			}else if(owner.action == 3){
				owner.pushEnabled = !owner.pushEnabled;
				
				if(owner.pushEnabled){
					owner.pushEnableButton.setImageResource(R.drawable.on);
					owner.pushList.setVisibility(View.VISIBLE);
				}else{
					owner.pushEnableButton.setImageResource(R.drawable.off);
					owner.pushList.setVisibility(View.GONE);
				}
			}
			
			owner.dismissProgressDialog();
			owner.showMessageDialogDelayed();
			break;
			case 4:
			// Return back
			owner.goBack();
			break;
		}
	}
}
