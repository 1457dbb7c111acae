/*
 * Checks that a stored camera keeps all its fields through a save and a reload by
 * Activity_Welcome's start-up load. It first shows that backing out of the splash means the live
 * page never opens afterwards.
 */
package com.android.viewer;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeTest extends AppTestBase {

	@Test
	public void savedCamerasLoadWithTheirFields() throws Exception {
		DeviceInfo saved = garage();
		saved.rtspPath = "/stream1";
		saved.pushSound = 3;
		save(door(), saved);
		// back on the splash: it closes, and the live page does not open later
		ActivityController<Activity_Welcome> left = Robolectric.buildActivity(Activity_Welcome.class).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		// Moves the clock 3100 ms forward so a start the splash had scheduled would have run
		// before the check.
		idle(3100);
		assertNull(shadowOf(left.get()).getNextStartedActivity());
		start(null);
		assertEquals(2, CommonData.devices.size());
		// Index 1 because the door was saved first and this camera second.
		DeviceInfo loaded = CommonData.devices.get(1);
		assertEquals("Garage", loaded.name);
		assertEquals("00A1B2C3D4E5", loaded.mac);
		assertEquals(1, loaded.connectType);
		assertEquals("abcd", loaded.password);
		assertEquals("/stream1", loaded.rtspPath);
		assertEquals(3, loaded.pushSound);
		assertEquals(5432, loaded.twoWayPort);
	}
}
