/*
 * A stateless static hook. handleMessage writes the push text to the log at info level under the
 * tag PushMessageHandler and does not use the context.
 */
package com.veltazo.android.acelink;

import android.content.Context;
import android.util.Log;

/**
 * First stop of a push message in GCMIntentService. The text alone names no camera (its MAC comes in
 * the "devid" extra), and GCMIntentService.showNotification hands "devid_message" to the live page
 * (PageSwitcher.notifyNewEvent) while the app runs, or posts the notification otherwise; so this only
 * logs the message.
 */
public class PushMessageHandler {

	public static void handleMessage(Context context, String message) {
		Log.i("PushMessageHandler", "Push message: " + message);
	}
}
