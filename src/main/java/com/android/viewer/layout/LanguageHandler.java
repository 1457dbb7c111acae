/*
 * Handles messages for LanguageSettingView: message 4 navigates back, and every other message,
 * including 2 and 3 from setOverSettingTime, is ignored.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;

class LanguageHandler extends Handler {
	final LanguageSettingView owner;

	LanguageHandler(LanguageSettingView languageView) {
		owner = languageView;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 4:
			owner.goBack();
			break;
		default:
			break;
		}
	}
}
