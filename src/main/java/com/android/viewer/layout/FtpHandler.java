/*
 * Turns numbered messages from FtpSettingView into UI steps on the thread whose looper it was
 * created with: 1 shows the progress dialog, 2 copies the view's pending values into the current
 * device's record, 3 undoes a passive toggle and shows a failure dialog, 4 navigates back, and 5
 * shows the FTP test result. Which values are copied or reverted depends on owner.action, which
 * settingData sets before sending the request.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

class FtpHandler extends Handler {
	final FtpSettingView owner;

	FtpHandler(FtpSettingView owner) {
		this.owner = owner;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:// display progress dialog
			owner.showProgressDialog();
			break;

		case 2:// dismiss progress dialog
			owner.dismissProgressDialog();
			if (owner.action == 0) {
				// Action 0 copies only the passive flag, which settingData already flipped. Action
				// 2, the test, copies nothing here.
				CommonData.devices.get(CommonData.currentChannel).ftpPassive = owner.passive;
			} else if (owner.action == 1) {
				CommonData.devices.get(CommonData.currentChannel).ftpServer = owner.server;
				CommonData.devices.get(CommonData.currentChannel).ftpUsername = owner.username;
				CommonData.devices.get(CommonData.currentChannel).ftpPassword = owner.password;
				CommonData.devices.get(CommonData.currentChannel).ftpPort = owner.port;
				CommonData.devices.get(CommonData.currentChannel).ftpPath = owner.path;
			}
			break;

		case 3:// setting failed
			owner.dismissProgressDialog();
			if (owner.action == 0) {
				// settingData flipped passive before the request, so a failed toggle flips it back
				// and restores the matching on/off icon.
				owner.passive = !owner.passive;
				owner.passiveButton.setImageResource(owner.passive ? R.drawable.on : R.drawable.off);
			}
			owner.showSettingFailed();
			break;
		case 4:
			owner.goBack();
			break;
		case 5:
			owner.dismissProgressDialog();
			// Concatenation turns a null obj into the text "null". Any reply containing the
			// character 0 picks the first result string.
			String result = message.obj + "";
			if (result.contains("0")) {
				owner.showMessageDialog(owner.context
						.getString(R.string.str_ftp_test_rls_0));
			} else {
				owner.showMessageDialog(owner.context
						.getString(R.string.str_ftp_test_rls_1));
			}
			break;
		default:
			break;
		}
	}
}
