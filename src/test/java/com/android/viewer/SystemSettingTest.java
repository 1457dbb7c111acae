/*
 * Drives the system page through LED, password, reboot and factory reset on the door camera. After
 * each step it checks the camera, the in-memory device and the saved database row. A password
 * change that succeeds makes the app disconnect so it logs in again with the new password, and the
 * test waits for that before the next change. With the camera offline, LED and password changes
 * must fail and leave everything as it was. The factory reset then needs the current password and
 * restores the camera's defaults.
 */
package com.android.viewer;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;
import camerastub.SimCamera;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SystemSettingTest extends SettingsPageBase {

	private ListView list() {
		return live.findViewById(R.id.system_list);
	}

	private View led() {
		return row(list(), app.getString(R.string.setting_system_led));
	}

	/** Types into the dialog's fields, in order, and presses OK. */
	private void type(String... entries) {
		idle(300);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A single entry goes to the reset dialog's one password field; otherwise entries fill
		// old, new and repeat in that order, so at most three can be given.
		int[] fields = entries.length == 1 ? new int[] {R.id.input_password}
				: new int[] {R.id.password1, R.id.password2, R.id.password3};
		for (int i = 0; i < entries.length; i++)
			((EditText) dialog.findViewById(fields[i])).setText(entries[i]);
		dialog.findViewById(R.id.ok).performClick();
	}

	private void changePassword(String old, String password, String again) {
		click(list(), app.getString(R.string.setting_system_changePasswd));
		type(old, password, again);
	}

	private String savedPassword() {
		// Reads the current device's password from the app's database, so the check does not rest
		// on the in-memory copy.
		try (Cursor row = CommonData.dataBaseMgr.dbHelper.getReadableDatabase().rawQuery(
				"SELECT dev_password FROM DeviceData WHERE dev_id = ?", new String[] {device().devId})) {
			// The device must have a row here; on an empty result the cursor has no first row and
			// getString throws.
			row.moveToFirst();
			return row.getString(0);
		}
	}

	private long count(SimCamera camera, String cgi) {
		// Counts every request whose text contains the name, e.g. how many reboot.cgi calls the
		// camera got.
		return camera.requests().stream().filter(r -> r.contains(cgi)).count();
	}

	@Test
	public void passwordLedRebootAndFactoryReset() throws Exception {
		startWithDoor();
		openSetting(R.string.setting_list_System, PageType.set_system);
		SimCamera door = Cameras.get("door");
		assertTrue(on(led(), R.id.button_motion));

		change(() -> led().findViewById(R.id.button_motion).performClick());
		assertEquals("0", door.setting("LED_enable"));
		assertFalse(on(led(), R.id.button_motion));

		// A wrong old password and a mismatched repeat each get their own message, and the
		// camera's password stays 1234.
		changePassword("0000", "9876", "9876");
		assertEquals(app.getString(R.string.setting_system_passwd_err), message());
		changePassword("1234", "9876", "6789");
		assertEquals(app.getString(R.string.setting_system_passwd_recheck), message());
		assertEquals("1234", door.password());
		// The change succeeds, and the new password must reach the camera, the device and the
		// database alike.
		change(() -> changePassword("1234", "9876", "9876"));
		assertEquals("9876", door.password());
		assertEquals("9876", device().password);
		assertEquals("9876", savedPassword());
		// the app drops its connection, so that the next login uses the new password
		waitUntil("the app to disconnect", () -> device().connectStatus == DeviceInfo.connect_status.disconnect);
		// characters that a query string reserves reach the camera as typed, and the app logs in with them
		change(() -> changePassword("9876", "a&b c+#", "a&b c+#"));
		assertEquals("a&b c+#", door.password());
		waitUntil("the app to disconnect", () -> device().connectStatus == DeviceInfo.connect_status.disconnect);
		change(() -> changePassword("a&b c+#", "9876", "9876"));
		assertEquals("9876", door.password());
		waitUntil("the app to disconnect", () -> device().connectStatus == DeviceInfo.connect_status.disconnect);

		click(list(), app.getString(R.string.setting_system_reboot));
		idle(300);
		// OK confirms the reboot prompt.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitUntil("the camera's reboot", () -> count(door, "reboot.cgi") == 1);
		waitUntil("the camera to restart", () -> device().connectStatus == DeviceInfo.connect_status.disconnect);

		// refused: the camera is gone, the page and the app keep what the camera has
		Cameras.setOnline("door", false);
		// This tap is not wrapped in change: with the camera offline, the test waits for the
		// failure message instead.
		led().findViewById(R.id.button_motion).performClick();
		assertFailureShown();
		// The LED stays off, as the camera last had it.
		assertFalse(on(led(), R.id.button_motion));
		changePassword("9876", "1111", "1111");
		assertFailureShown();
		assertEquals("9876", device().password);
		assertEquals("9876", savedPassword());
		Cameras.setOnline("door", true);

		click(list(), app.getString(R.string.setting_system_default));
		// The reset dialog asks for the current password; 1234 is the old one, so the reset is
		// refused and the device keeps 9876.
		change(() -> type("1234"));
		assertEquals(app.getString(R.string.setting_system_passwd_err), message());
		assertEquals("9876", device().password);
		click(list(), app.getString(R.string.setting_system_default));
		change(() -> type("9876"));
		// After the reset the camera is back to LED on and password 1234, and it got exactly one
		// reset request.
		assertEquals("1", door.setting("LED_enable"));
		assertEquals("1234", door.password());
		assertEquals(1, count(door, "reset.cgi"));
	}
}
