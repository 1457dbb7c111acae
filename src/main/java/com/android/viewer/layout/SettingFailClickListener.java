package com.android.viewer.layout;

import android.view.View;

class SettingFailClickListener implements View.OnClickListener {
	final SettingFailShowListener settingFailShowListener;

	SettingFailClickListener(SettingFailShowListener this$2) {
		settingFailShowListener = this$2;
	}

	/**
	 * Closes the owner's current dialog, which is the failure dialog unless another one replaced
	 * it.
	 */
	public void onClick(View paramView) {
		settingFailShowListener.settingFailRunnable.owner.dialog.dismiss();
	}

}
