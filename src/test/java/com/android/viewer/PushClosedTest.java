/*
 * With the app closed, two pushes arrive in a row and only one notification remains, the door's.
 * The test checks its text, sound and number, then starts the app from the notification's own
 * intent and checks that the door is selected and streams. It also checks that starting the app
 * registered the phone's id with the push server, together with both saved cameras and the GCM
 * registration token.
 */
package com.android.viewer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gcm.GCMServer;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a push message with the app closed posts a notification whose tap opens the app on that camera; and
 * from the app's start the push server has the phone's id and its cameras.
 */
public class PushClosedTest extends AppTestBase {

	@Test
	public void notificationOpensTheCameraAndTheStartRegistersThePhone() throws Exception {
		String imei = "356938035643809";
		// The telephony device id becomes the phone's id that the app reports to the push server.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
		save(garage(), door());
		// A null jobManager means the live activity has not been started.
		assertNull("the app is closed", Activity_Viewer_live.jobManager);

		// two pushes in a row, the garage's then the door's: the notification shown opens the door
		GCMServer.send(app, "Sound detected by camera: 1", "sound1", "2", "00A1B2C3D4E5");
		GCMServer.send(app, "Motion detected by camera: 1", "door", "3", "0011AABBCC01");
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// The second push replaced the first, so only one notification is posted.
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		TextView text = notification.contentView.apply(app, null).findViewById(R.id.txt_push);
		assertEquals("Motion detected by camera: 1", text.getText().toString());
		// The notification's sound is the raw resource named by the push's third argument.
		assertEquals("android.resource://" + app.getPackageName() + "/raw/door", notification.sound.toString());
		// The notification's number matches the push's fourth argument, 3.
		assertEquals(3, notification.number);

		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		// Tapping the notification opens the welcome activity, and start(tap) runs the app with
		// that same intent.
		assertEquals(Activity_Welcome.class.getName(), tap.getComponent().getClassName());
		start(tap);
		// The door was saved second, so selecting it puts the current channel at index 1.
		assertEquals("the door camera is selected", 1, CommonData.currentChannel);
		waitUntil("the door camera streams", () -> Cameras.isStreaming("door"));

		waitUntil("the phone's cameras registered", () -> push.cameras(imei).size() == 2);
		assertEquals(new TreeSet<String>(Arrays.asList("0011AABBCC01", "00A1B2C3D4E5")), push.cameras(imei));
		// Each registered camera carries the phone's GCM registration id as its token.
		assertEquals(GCMRegistrar.getRegistrationId(app), push.camera(imei, "0011AABBCC01").get("token"));
	}
}
