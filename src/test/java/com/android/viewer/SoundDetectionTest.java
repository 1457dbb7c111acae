/*
 * Walks the sound detection page from a fresh connection. The master switch starts off with the
 * list hidden; turning it on reaches the camera and shows the list. The level and interval wheels
 * and the mail, FTP and push switches then each send their own parameter. Last, a refused FTP
 * change must leave both the switch and the device's soundFtpEnabled flag on.
 */
package com.android.viewer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;
import camerastub.SimCamera;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SoundDetectionTest extends SettingsPageBase {

	@Test
	public void soundDetectionSettingsReachTheCamera() throws Exception {
		startWithDoor();
		SimCamera door = Cameras.get("door");
		openSetting(R.string.setting_list_sound, PageType.set_sound);
		ListView list = (ListView) view(R.id.motion_list);
		View master = view(R.id.settings_show_sd_enable_button);
		assertFalse(on(master));
		assertEquals(View.GONE, list.getVisibility());
		change(() -> master.performClick());
		assertEquals("1", door.setting("SoundDetection_enable"));
		assertEquals(View.VISIBLE, list.getVisibility());
		// Gives the newly shown list time to lay out its rows before they are looked up.
		idle(500);

		TextView level = row(list, app.getString(R.string.setting_sound_level)).findViewById(R.id.motion_list_data);
		TextView interval = row(list, app.getString(R.string.setting_motion_interval)).findViewById(R.id.motion_list_data);
		View mail = row(list, app.getString(R.string.setting_motion_mail)).findViewById(R.id.button_motion);
		View ftp = row(list, app.getString(R.string.setting_motion_ftp)).findViewById(R.id.button_motion);
		View push = row(list, app.getString(R.string.setting_motion_push)).findViewById(R.id.button_motion);
		assertEquals("10", level.getText().toString());
		assertEquals("20", interval.getText().toString());
		assertFalse(on(mail) || on(ftp) || on(push));

		// Two items on the wheel take the shown level from 10 to 8, sent as a threshold of 2400;
		// one item back takes the interval from 20 to 30.
		pick(level, 2);
		pick(interval, -1);
		assertEquals("2400", door.setting("SoundDetection_threshold"));
		assertEquals("30", door.setting("SoundDetection_delay"));
		assertEquals("8", level.getText().toString());
		assertEquals("30", interval.getText().toString());
		// Each switch waits for the camera's reply before the next tap, so the three changes never
		// overlap.
		change(() -> mail.performClick());
		change(() -> ftp.performClick());
		change(() -> push.performClick());
		assertEquals("1", door.setting("SoundDetection_SMTPenable"));
		assertEquals("1", door.setting("SoundDetection_FTPenable"));
		assertEquals("1", door.setting("PushNotifi_soundDetection"));
		assertTrue(on(mail) && on(ftp) && on(push));

		// Only this one parameter is refused; the values already set stay as they are.
		door.refuse("SoundDetection_FTPenable");
		change(() -> ftp.performClick());
		assertFailureShown();
		assertTrue(on(ftp));
		assertTrue(device().soundFtpEnabled);
	}
}
