/*
 * Runs icon refreshes on the thread whose Looper it was built on; code 1 redraws the icon, other
 * codes are ignored.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final DeviceSettingLayout owner;

	RefreshHandler(final DeviceSettingLayout deviceSettingLayout) {
		owner = deviceSettingLayout;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Any exception thrown while refreshing is caught and dropped, so a failed redraw leaves
		// the old icon.
		try {
			switch (msg.what) {
				case 1 :
					owner.refreshIcon();
					break;
				default :
			}

		} catch (final Exception e) {

		}

	}
}
