package com.google.android.gcm;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/**
 * Stand-in for GCM's side of delivery, for the host (Robolectric), where startService only records the
 * intent: it runs the intents started at the app's GCM service (GCMRegistrar's registration result, a push
 * message, a withdrawal) through that service, each on a worker thread as the service's own would be.
 */
public final class GCMServer {

	private GCMServer() {
	}

	/** Runs every intent started at the app's GCM service so far, and returns when they are handled. */
	public static void deliver(Context context) throws Exception {
		ComponentName service = GCMRegistrar.service(context);
		Intent intent;
		while ((intent = Shadows.shadowOf((Application) context.getApplicationContext()).getNextStartedService()) != null) {
			if (!service.equals(intent.getComponent()))
				continue;
			final Intent started = intent;
			ServiceController<?> controller = Robolectric.buildService(Class.forName(service.getClassName()).asSubclass(GCMBaseIntentService.class), started).create();
			final GCMBaseIntentService gcm = (GCMBaseIntentService) controller.get();
			Thread worker = new Thread(() -> gcm.onHandleIntent(started), "GCMIntentService");
			worker.start();
			worker.join();
			controller.destroy();
		}
	}

	/** Sends a push message with the extras the app reads (message, sound, badge, devid) and delivers it. */
	public static void send(Context context, String message, String sound, String badge, String devid) throws Exception {
		// Real GCM broadcasts a message to the app's receiver, which then starts the service; here
		// the intent goes straight to the service and skips the receiver.
		Intent intent = new Intent(GCMRegistrar.RECEIVE).setComponent(GCMRegistrar.service(context));
		intent.putExtra("message", message).putExtra("sound", sound).putExtra("badge", badge).putExtra("devid", devid);
		context.startService(intent);
		deliver(context);
	}

	/** Withdraws the phone's registration id (GCM's "unregistered" result) and delivers it. */
	public static void withdraw(Context context) throws Exception {
		Intent intent = new Intent(GCMRegistrar.REGISTRATION).setComponent(GCMRegistrar.service(context));
		intent.putExtra("unregistered", GCMRegistrar.getRegistrationId(context));
		context.startService(intent);
		deliver(context);
	}
}
