package com.android.viewer.layout;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

class SettingFailShowListener implements DialogInterface.OnShowListener {
	final SettingFailRunnable settingFailRunnable;

	SettingFailShowListener(SettingFailRunnable this$1) {
		settingFailRunnable = this$1;
	}

	/**
	 * Sets the failure text and OK handler only after show, when the dialog's views exist.
	 */
	public void onShow(DialogInterface arg0) {
		TextView m = (TextView) settingFailRunnable.owner.dialogView.findViewById(R.id.yesno_msg);
		m.setText(settingFailRunnable.owner.context.getString(R.string.setting_fail));
		Button bt = (Button) settingFailRunnable.owner.dialogView.findViewById(R.id.ok);
		bt.setOnClickListener(new SettingFailClickListener(this));
	}

}
