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

public class MotionSettingTest extends SettingsPageBase {

	@Test
	public void motionDetectionSettingsReachTheCamera() throws Exception {
		startWithDoor();
		SimCamera door = Cameras.get("door");
		openSetting(R.string.setting_list_motion, PageType.set_motion);
		ListView list = (ListView) view(R.id.motion_list);
		View master = view(R.id.settings_show_sd_enable_button);
		TextView interval = row(list, app.getString(R.string.setting_motion_interval)).findViewById(R.id.motion_list_data);
		View mail = row(list, app.getString(R.string.setting_motion_mail)).findViewById(R.id.button_motion);
		View ftp = row(list, app.getString(R.string.setting_motion_ftp)).findViewById(R.id.button_motion);
		View push = row(list, app.getString(R.string.setting_motion_push)).findViewById(R.id.button_motion);
		assertTrue(on(master));
		assertEquals("10", interval.getText().toString());
		assertFalse(on(mail) || on(ftp));
		assertTrue(on(push));

		pick(interval, -2);
		assertEquals("30", door.setting("MD_delay"));
		assertEquals("30", interval.getText().toString());
		change(() -> mail.performClick());
		change(() -> ftp.performClick());
		change(() -> push.performClick());
		assertEquals("1", door.setting("MD_SMTPenable"));
		assertEquals("1", door.setting("MD_FTPenable"));
		assertEquals("0", door.setting("PushNotifi_MD"));
		assertTrue(on(mail) && on(ftp) && !on(push));
		change(() -> master.performClick());
		assertEquals("0", door.setting("MD_enable"));
		assertEquals(View.GONE, list.getVisibility());

		door.refuse("MD_enable");
		change(() -> master.performClick());
		assertFailureShown();
		assertFalse(on(master));
		assertEquals(View.GONE, list.getVisibility());
		assertFalse(device().motionEnabled);
	}
}
