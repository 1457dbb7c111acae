/*
 * Checks that when the simulated camera refuses a change, each settings page shows the failure
 * message and keeps the value it had. The door camera is told to refuse four parameters up front.
 * The test then walks the motion, sound, mail and FTP pages through the settings list, tries one
 * change on each and reads the value back. On the two list pages another row is toggled first, so
 * the list redraws before the value is read.
 */
package com.android.viewer;

import android.widget.ListView;

import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;
import camerastub.SimCamera;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A change the camera refuses shows the failure and leaves the old value, also on a later redraw. */
public class RefusedValueTest extends SettingsPageBase {

	@Test
	public void refusedChangesKeepTheOldValues() throws Exception {
		startWithDoor();
		SimCamera door = Cameras.get("door");
		// From here on, the door camera refuses changes to these four parameters.
		door.refuse("MD_delay", "SoundDetection_threshold", "MD_SMTPenable", "FTP_passive");

		openSetting(R.string.setting_list_motion, PageType.set_motion);
		pick(R.string.setting_motion_interval, -3);
		assertFailureShown();
		toggle(R.string.setting_motion_ftp);
		// Still the value from before the pick, even after the FTP toggle has redrawn the list.
		assertEquals("10", value(R.string.setting_motion_interval));

		switchTo(R.string.setting_list_sound, PageType.set_sound);
		change(() -> view(R.id.settings_show_sd_enable_button).performClick());
		// The sound list is hidden until detection is on; the pause lets its rows lay out before
		// they are looked up.
		idle(500);
		pick(R.string.setting_sound_level, 4);
		assertFailureShown();
		toggle(R.string.setting_motion_ftp);
		assertEquals("10", value(R.string.setting_sound_level));
		// The camera keeps its own value as well as the page.
		assertEquals("3000", door.setting("SoundDetection_threshold"));

		switchTo(R.string.setting_list_mail, PageType.set_mail);
		change(() -> view(R.id.md_email_switch).performClick());
		assertFailureShown();
		// The mail switch stays off, as it was before the refused tap.
		assertFalse(on(view(R.id.md_email_switch)));

		switchTo(R.string.setting_list_ftp, PageType.set_ftp);
		change(() -> view(R.id.settings_show_passive_button).performClick());
		assertFailureShown();
		// Passive FTP stays on, as it was before the refused tap.
		assertTrue(on(view(R.id.settings_show_passive_button)));
	}

	/** Turns the picker of the row's value by that many items and confirms. */
	private void pick(int label, int items) throws Exception {
		pick(row(list(), app.getString(label)).findViewById(R.id.motion_list_data), items);
	}

	/**
	 * Taps the on/off button of the labelled row, waits for the camera's reply, then gives the
	 * list a moment to redraw.
	 */
	private void toggle(int label) throws Exception {
		change(() -> row(list(), app.getString(label)).findViewById(R.id.button_motion).performClick());
		idle(100);
	}

	private String value(int label) {
		return text(row(list(), app.getString(label)), R.id.motion_list_data);
	}

	private ListView list() {
		return (ListView) view(R.id.motion_list);
	}
}
