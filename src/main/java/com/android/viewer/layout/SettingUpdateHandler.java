/*
 * Applies the result of a MotionSettingsView setting change on the handler's thread. Message 1
 * shows progress. Message 2 writes the value chosen by selectedIndex (0 delay, 1 mail, 2 FTP, 3
 * push, 4 motion master) into the current channel's DeviceInfo. Message 3 restores the local state
 * and shows the failure message. Message 4 returns to the menu.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

// UI handler for setting page
class SettingUpdateHandler extends Handler {
	final MotionSettingsView settings;

	SettingUpdateHandler(MotionSettingsView settings) {
		this.settings = settings;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 1:
			// Show progress dialog
			settings.showProgress();
			break;
			case 2:
			// Update UI
			if(settings.selectedIndex == 0) {
				// Index 0 stores delayValue and refreshes the list; indexes 1 to 3 store their
				// flag without a refresh here.
				CommonData.devices.get(CommonData.currentChannel).motionDelay = settings.delayValue;
				settings.adapter.notifyDataSetChanged();
			} else if(settings.selectedIndex == 1) {
				CommonData.devices.get(CommonData.currentChannel).motionMailEnabled = settings.mailEnabled;
			} else if(settings.selectedIndex == 2) {
				CommonData.devices.get(CommonData.currentChannel).ftpEnabled = settings.ftpEnabled;
			} else if(settings.selectedIndex == 3) {
				CommonData.devices.get(CommonData.currentChannel).pushMotion = settings.pushEnabled;
			} else if(settings.selectedIndex == 4) {
				CommonData.devices.get(CommonData.currentChannel).motionEnabled = settings.motionEnabled;
				// The master switch also sets the toggle image and shows or hides motionList to
				// match the stored value.
				if(settings.motionEnabled) {
					settings.motionToggle.setImageResource(R.drawable.on);
					settings.motionList.setVisibility(View.VISIBLE);
				} else {
					settings.motionToggle.setImageResource(R.drawable.off);
					settings.motionList.setVisibility(View.GONE);
				}
			}
			// Hide progress dialog
			settings.dismissProgress();
			break;
			case 3:
			// Revert the UI state
			settings.delayValue = CommonData.devices.get(CommonData.currentChannel).motionDelay;
			if(settings.selectedIndex != 0) {
				// The interval is back to the stored one above; toggles 1 to 4 flip back. DeviceInfo
				// was not written on failure, so it stays as it was.
				if(settings.selectedIndex == 1) {
					settings.mailEnabled = !settings.mailEnabled;
					settings.adapter.notifyDataSetChanged();
				} else if(settings.selectedIndex == 2) {
					settings.ftpEnabled = !settings.ftpEnabled;
					settings.adapter.notifyDataSetChanged();
				} else if(settings.selectedIndex == 3) {
					settings.pushEnabled = !settings.pushEnabled;
					settings.adapter.notifyDataSetChanged();
				} else if(settings.selectedIndex == 4) {
					settings.motionEnabled = !settings.motionEnabled;
					// After flipping back, the image and list visibility are redrawn for the
					// restored value.
					if(settings.motionEnabled) {
						settings.motionToggle.setImageResource(R.drawable.on);
						settings.motionList.setVisibility(View.VISIBLE);
					} else {
						settings.motionToggle.setImageResource(R.drawable.off);
						settings.motionList.setVisibility(View.GONE);
					}
				}
			}
			// Hide progress dialog
			settings.dismissProgress();
			// Called after dismissProgress, so the failure message replaces the progress dialog.
			settings.showMessageDialog();
			break;
			case 4:
			// Return back
			settings.returnToMenu();
			break;
		}
	}
}
