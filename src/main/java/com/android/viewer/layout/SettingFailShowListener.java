/*
 * Fills the failure dialog once it is shown: it sets the message to the setting-failed string and
 * makes OK use SettingFailClickListener. It reads owner.dialogView, which SettingFailRunnable
 * pointed at this dialog's content just before showing it.
 */
package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

class SettingFailShowListener implements DialogInterface.OnShowListener {
	final SettingFailRunnable settingFailRunnable;

	SettingFailShowListener(SettingFailRunnable settingFailRunnable) {
		this.settingFailRunnable = settingFailRunnable;
	}

	public void onShow(DialogInterface dialog) {
		TextView msg = (TextView) settingFailRunnable.owner.dialogView.findViewById(R.id.yesno_msg);
		msg.setText(settingFailRunnable.owner.context.getString(R.string.setting_fail));
		Button ok = (Button) settingFailRunnable.owner.dialogView.findViewById(R.id.ok);
		ok.setOnClickListener(new SettingFailClickListener(this));
	}

}
