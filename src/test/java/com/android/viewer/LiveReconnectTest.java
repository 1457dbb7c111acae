/*
 * Saves the garage with a wrong password so its login is refused and the refresh icon shows, then
 * tests the icon's two paths. On a refused login it prompts for a password, stores it and
 * connects. On a dropped connection it reconnects without prompting. storedPassword reads the
 * database directly, so the test can check that only a typed password replaces the stored one.
 */
package com.android.viewer;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Job 4: a refused password (-30) shows the refresh icon, whose tap asks for the password, stores it and
 * connects; a dropped camera shows it too, and its tap reconnects without asking.
 */
public class LiveReconnectTest extends LiveTestBase {

	/**
	 * Reads dev_password from the first DeviceData row, which is correct only because this test
	 * saves a single camera. On an empty table, moveToFirst fails and getString throws.
	 */
	private String storedPassword() {
		try (Cursor row = CommonData.dataBaseMgr.dbHelper.getReadableDatabase().query("DeviceData",
				new String[] {"dev_password"}, null, null, null, null, null)) {
			row.moveToFirst();
			return row.getString(0);
		}
	}

	@Test
	public void refusedPasswordThenDrop() throws Exception {
		DeviceInfo garage = garage();
		garage.password = "old";
		save(garage);
		start(null);
		View refresh = live.findViewById(R.id.fresh_img);
		waitUntil("the refresh icon", () -> refresh.getVisibility() == View.VISIBLE);

		refresh.performClick();
		Dialog ask = dialog();
		ask.findViewById(R.id.ok).performClick(); // nothing typed: the dialog only closes
		assertFalse(ask.isShowing());
		// An empty OK left the database untouched, so the password saved at setup is still there.
		assertEquals("old", storedPassword());
		refresh.performClick();
		ask = dialog();
		((EditText) ask.findViewById(R.id.edit_input_passwd)).setText("abcd");
		ask.findViewById(R.id.ok).performClick();
		waitUntil("the garage's picture", () -> showsBlue(false));
		assertEquals("abcd", storedPassword());
		// After a successful connect with the new password, the refresh icon is hidden again.
		assertEquals(View.GONE, refresh.getVisibility());

		Cameras.setOnline("garage", false);
		// Taking the garage offline drops the live connection, and the same refresh icon
		// reappears.
		waitUntil("the refresh icon", () -> refresh.getVisibility() == View.VISIBLE);
		tap(live.findViewById(R.id.live_layout), 10, 10); // no picture: a tap on its area shows the title
		assertEquals("Garage", ((TextView) live.findViewById(R.id.title_ipcame_name)).getText().toString());
		Cameras.setOnline("garage", true);
		// The reference to the latest dialog before the click must be the same object after it.
		// This proves the dropped-connection path opened no password prompt.
		Dialog before = dialog();
		refresh.performClick();
		assertSame(before, dialog());
		waitUntil("the garage's picture again", () -> showsBlue(false));
		assertTrue(Cameras.isStreaming("garage"));
	}
}
