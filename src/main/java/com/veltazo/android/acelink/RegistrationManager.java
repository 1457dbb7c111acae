/*
 * Static helpers that keep CommonData.registrationId, the push server's camera list and
 * GCMRegistrar's registered-on-server flag in step.
 */
package com.veltazo.android.acelink;

import android.content.Context;

import com.android.viewer.control.PushClient;
import com.android.viewer.control.PushJob;
import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.google.android.gcm.GCMRegistrar;

/**
 * Tells the push server about the phone's GCM registration. GCMIntentService calls it on its worker
 * thread, so the requests are sent in place.
 */
public class RegistrationManager {

	// The issued id becomes the token of every push request, and each camera with push alerts on is
	// registered under it.
	public static void register(Context context, String registrationId) {
		// Stored before the loop, so the requests sent in it already have the new id available.
		CommonData.registrationId = registrationId;
		for (DeviceInfo device : CommonData.devices) {
			// Only cameras with pushAlert set are registered; the rest get no request.
			if (device.pushAlert)
				PushClient.getInstance().sendPush(PushJob.register, device);
		}
		// Set once all requests are handed off; the outcome of sendPush is not consulted.
		GCMRegistrar.setRegisteredOnServer(context, true);
	}

	// The id was withdrawn: the cameras are unregistered under it, and it is no longer the push user.
	public static void unregister(Context context, String registrationId) {
		// Unlike register, every camera gets an unregister request, whatever its pushAlert flag.
		for (DeviceInfo device : CommonData.devices) {
			PushClient.getInstance().sendPush(PushJob.unregister, device);
		}
		// Cleared only after the loop, so the unregister requests are sent while the old id is
		// still set.
		CommonData.registrationId = "";
		GCMRegistrar.setRegisteredOnServer(context, false);
	}
}
