/*
 * Walks owner.owner.owner back through SystemFailShowListener and SystemFailDialogRunnable to the
 * DeviceSettingPage whose dialog it dismisses.
 */
package com.android.viewer.layout;

import android.view.View;

/**
 * OK button handler. It closes whatever dialog the page currently holds in its dialog field.
 */
class SystemFailOkListener implements View.OnClickListener {

	final SystemFailShowListener owner;
	
	SystemFailOkListener(SystemFailShowListener showListener) {
		this.owner = showListener;
	}

	@Override
	public void onClick(View v) {
		owner.owner.owner.dialog.dismiss();
	}

}
