/*
 * Drives the push settings page for the door. The motion, reconnect and sound rows each send their
 * own parameter to the camera. The master switch turns push off and hides the rows. A refused
 * master switch shows a failure and leaves the page and the device record off.
 */
package com.android.viewer;

import android.view.View;
import android.widget.ListView;

import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;
import camerastub.SimCamera;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PushSettingTest extends SettingsPageBase {

	@Test
	public void pushSwitchesReachTheCamera() throws Exception {
		startWithDoor();
		SimCamera door = Cameras.get("door");
		openSetting(R.string.setting_list_push, PageType.set_push);
		ListView list = (ListView) view(R.id.push_list);
		View master = view(R.id.settings_show_push_enable_button);
		View motion = row(list, app.getString(R.string.setting_push_motion)).findViewById(R.id.button_motion);
		View reconnect = row(list, app.getString(R.string.setting_push_reconnect)).findViewById(R.id.button_motion);
		View sound = row(list, app.getString(R.string.setting_push_sound)).findViewById(R.id.button_motion);
		// Motion and reconnect start on and sound starts off, so each click below flips its row to
		// the opposite value.
		assertTrue(on(master) && on(motion) && on(reconnect));
		assertFalse(on(sound));

		change(() -> motion.performClick());
		change(() -> reconnect.performClick());
		change(() -> sound.performClick());
		assertEquals("0", door.setting("PushNotifi_MD"));
		assertEquals("0", door.setting("PushNotifi_online"));
		assertEquals("1", door.setting("PushNotifi_soundDetection"));
		// Each camera value and each switch state has flipped.
		assertTrue(!on(motion) && !on(reconnect) && on(sound));
		change(() -> master.performClick());
		assertEquals("0", door.setting("PushNotifi_enable"));
		assertFalse(on(master));
		// With push off, the per-event list is hidden.
		assertEquals(View.GONE, list.getVisibility());

		door.refuse("PushNotifi_enable");
		change(() -> master.performClick());
		assertFailureShown();
		assertFalse(on(master));
		assertEquals(View.GONE, list.getVisibility());
		// After the refusal, the switch, the list and the device record all stay off.
		assertFalse(device().pushEnabled);
	}
}
