/*
 * Sends pushes while the app runs, with the door current. The push for the other camera sets that
 * camera's new-event flag but leaves the menu's event icon plain. A push for the door switches the
 * icon to its new-event drawable, and no notification is posted. Opening the door's events sends
 * the push server a read request and clears the door's flag.
 */
package com.android.viewer;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.android.viewer.data.CommonData;
import com.google.android.gcm.GCMServer;
import com.veltazo.android.IPCamWatcher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: a push message while the app runs marks its camera as having new events (the menu's event icon
 * changes); opening that camera's events tells the push server they were read.
 */
public class PushRunningTest extends AppTestBase {

	/**
	 * Opens the function menu and returns the resource id of the event entry's background. The
	 * dialog is reopened on every call, so the icon always reflects the current state.
	 */
	int eventIcon() {
		live.findViewById(R.id.live_self_function).performClick();
		View entry = ShadowDialog.getLatestDialog().findViewById(R.id.live_self_event);
		return shadowOf(entry.getBackground()).getCreatedFromResId();
	}

	@Test
	public void newEventMarksTheCameraUntilItsEventsAreRead() throws Exception {
		save(door(), garage());
		start(null);
		// Which camera gets marked is decided by the mac, here the garage's at index 1, not by the
		// message text.
		GCMServer.send(app, "Motion detected by camera: 1", "door", "", "00A1B2C3D4E5");
		idle(100);
		assertTrue(CommonData.devices.get(1).hasNewEvent);
		assertFalse(CommonData.devices.get(0).hasNewEvent);
		// The icon follows only the current camera, the door, which has no new event yet.
		assertEquals(R.drawable.live_self_event, eventIcon());

		GCMServer.send(app, "Motion detected by camera: 1", "door", "", "0011AABBCC01");
		idle(100);
		assertEquals(R.drawable.live_self_event_new, eventIcon());
		// While the app runs, a push marks the camera and posts no notification.
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

		EventsTest.tapEventsEntry();
		// The test polls until the push server's latest request carries that code, then reads that
		// request for the camera's id.
		waitUntil("the events read", () -> "9040".equals(push.requests().get(push.requests().size() - 1).get("code")));
		Map<String, String> read = push.requests().get(push.requests().size() - 1);
		assertEquals("0011AABBCC01", read.get("devid"));
		// Reading the door's events cleared its flag.
		assertFalse(CommonData.devices.get(0).hasNewEvent);
	}
}
