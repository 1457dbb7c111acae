/*
 * Drives the motion detection page for the door. The master switch, the interval, and the mail,
 * FTP and push rows each send their own parameter to the camera. The interval is changed through a
 * wheel picker, both by stepping and by a fling whose travel goes past the wheel's ends. When the
 * camera refuses the enable parameter, the page and the device record keep the switch off.
 */
package com.android.viewer;

import android.app.Dialog;
import android.view.MotionEvent;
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

	/** Opens the value's wheel, moves a finger by that many items in one quick move, waits for the fling and confirms. */
	private static void fling(View value, float items) throws Exception {
		value.performClick();
		Dialog picker = dialog();
		idle(100);
		View wheel = picker.findViewById(R.id.pick1);
		int[] at = new int[2];
		wheel.getLocationInWindow(at);
		// The wheel's center, in window coordinates, is where the finger goes down.
		float x = at[0] + wheel.getWidth() / 2f;
		float y = at[1] + wheel.getHeight() / 2f;
		// an item is 9/50 of the wheel; a finger moving down turns it to earlier items
		float to = y - wheel.getHeight() * 9 / 50f * items;
		View window = picker.getWindow().getDecorView();
		// The touches go to the dialog's decor view, so they reach the wheel through normal
		// dispatch.
		touch(window, MotionEvent.ACTION_DOWN, x, y);
		touch(window, MotionEvent.ACTION_MOVE, x, to);
		touch(window, MotionEvent.ACTION_UP, x, to);
		// The two-second idle lets the fling animation settle before OK confirms the value it
		// landed on.
		idle(2000);
		change(() -> picker.findViewById(R.id.wheelviewbutton_ok).performClick());
	}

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
		// The interval starts at 10, the last item of the 60 30 20 10 wheel.
		assertEquals("10", interval.getText().toString());
		assertFalse(on(mail) || on(ftp));
		assertTrue(on(push));

		// Two items back from 10 at index 3 lands on index 1, which is 30.
		pick(interval, -2);
		assertEquals("30", door.setting("MD_delay"));
		assertEquals("30", interval.getText().toString());
		// the wheel (60 30 20 10 60 30 20 10) turned back past its first item goes on from its last
		pick(interval, -2);
		assertEquals("10", door.setting("MD_delay"));
		// a flick of 1.45 items flings it back 14.5 items: from index 3 to -11, that is 5
		fling(interval, -1.45f);
		assertEquals("30", door.setting("MD_delay"));
		change(() -> mail.performClick());
		change(() -> ftp.performClick());
		change(() -> push.performClick());
		assertEquals("1", door.setting("MD_SMTPenable"));
		assertEquals("1", door.setting("MD_FTPenable"));
		// Push was on, so one click sends 0 while mail and FTP, which were off, send 1.
		assertEquals("0", door.setting("PushNotifi_MD"));
		assertTrue(on(mail) && on(ftp) && !on(push));
		change(() -> master.performClick());
		assertEquals("0", door.setting("MD_enable"));
		// Turning the master switch off hides the whole list of per-event rows.
		assertEquals(View.GONE, list.getVisibility());

		door.refuse("MD_enable");
		change(() -> master.performClick());
		assertFailureShown();
		// After the refusal, the switch, the list and the device record all stay in the off state.
		assertFalse(on(master));
		assertEquals(View.GONE, list.getVisibility());
		assertFalse(device().motionEnabled);
	}
}
