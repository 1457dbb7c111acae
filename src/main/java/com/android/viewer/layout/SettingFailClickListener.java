/*
 * Dismisses the FTP view's current dialog when the failure dialog's OK button is clicked. It
 * reaches the view through the show listener and then the runnable.
 */
package com.android.viewer.layout;

import android.view.View;

class SettingFailClickListener implements View.OnClickListener {
	final SettingFailShowListener settingFailShowListener;

	SettingFailClickListener(SettingFailShowListener settingFailShowListener) {
		this.settingFailShowListener = settingFailShowListener;
	}

	public void onClick(View v) {
		settingFailShowListener.settingFailRunnable.owner.dialog.dismiss();
	}

}
