package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for GCMBaseIntentService of the GCM client library (com.google.android.gcm), which no registry
 * serves. It keeps the shrunk names the app overrides: a(Context, Intent) = onMessage,
 * a(Context, int) = onDeletedMessages, a(Context, String) = onRecoverableError, b = onError,
 * c = onRegistered, d = onUnregistered. It turns the intents GCM starts it with (a registration result or
 * a push message with its extras) into these calls, on the service's worker thread.
 */
public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (GCMRegistrar.REGISTRATION.equals(intent.getAction())) {
			String unregistered = intent.getStringExtra("unregistered");
			if (unregistered != null) {
				GCMRegistrar.setRegistrationId(context, "");
				d(context, unregistered);
			} else {
				String regId = intent.getStringExtra("registration_id");
				GCMRegistrar.setRegistrationId(context, regId);
				c(context, regId);
			}
		} else if (GCMRegistrar.RECEIVE.equals(intent.getAction())) {
			a(context, intent);
		}
	}

	protected abstract void a(Context context, Intent intent);

	protected void a(Context context, int total) {
	}

	protected boolean a(Context context, String errorId) {
		return true;
	}

	protected abstract void b(Context context, String errorId);

	protected abstract void c(Context context, String registrationId);

	protected abstract void d(Context context, String registrationId);
}
