package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.util.UUID;

/**
 * Stand-in for GCMRegistrar of the GCM client library (com.google.android.gcm), which no registry serves.
 * There is no GCM service on this machine, so register issues the registration id itself and hands it to
 * the app's service (the manifest's service that extends GCMBaseIntentService) in the REGISTRATION
 * intent GCM would send, without any network.
 */
public final class GCMRegistrar {

	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	private GCMRegistrar() {
	}

	/**
	 * The library's checkDevice also throws when the Google Services Framework package is not
	 * installed; this one checks only the API level.
	 */
	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8)
			throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
	}

	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
		service(context);
	}

	public static void register(Context context, String... senderIds) {
		// The library sends the request to GCM and later gets the id back through the app's
		// broadcast receiver; here senderIds is ignored, and the id is made locally and started
		// straight at the service.
		Intent intent = new Intent(REGISTRATION).setComponent(service(context));
		intent.putExtra("registration_id", "APA91b" + UUID.randomUUID().toString().replace("-", ""));
		context.startService(intent);
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString("regId", "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return preferences(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		preferences(context).edit().putBoolean("onServer", flag).commit();
	}

	static void setRegistrationId(Context context, String regId) {
		preferences(context).edit().putString("regId", regId).commit();
	}

	/** The service GCM's intents go to: the one in the app's manifest that extends GCMBaseIntentService. */
	static ComponentName service(Context context) {
		try {
			for (ServiceInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services) {
				if (GCMBaseIntentService.class.isAssignableFrom(Class.forName(info.name)))
					return new ComponentName(context.getPackageName(), info.name);
			}
		} catch (Exception e) {
		}
		throw new IllegalStateException("No service extending GCMBaseIntentService in the manifest");
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
