/*
 * Checks the time page. The daylight saving switch sends NTP_daylightSaving. The sync row sets the
 * camera's clock to the phone's time and zone and then turns NTP back on. With the camera offline,
 * the switch keeps the value the camera has.
 */
package com.android.viewer;

import android.view.View;
import android.widget.ListView;

import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;
import camerastub.SimCamera;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TimeSettingTest extends SettingsPageBase {

	private View daylight() {
		return row((ListView) live.findViewById(R.id.time_list), app.getString(R.string.setting_time_daylight));
	}

	@Test
	public void daylightSwitchAndClockSync() throws Exception {
		startWithDoor();
		openSetting(R.string.setting_list_date, PageType.set_time);
		SimCamera door = Cameras.get("door");
		assertFalse(on(daylight(), R.id.button_motion));

		change(() -> daylight().findViewById(R.id.button_motion).performClick());
		assertEquals("1", door.setting("NTP_daylightSaving"));
		assertTrue(on(daylight(), R.id.button_motion));

		// Dropping the milliseconds matches the camera's whole-second clock: at 10:00:00.750 the
		// lower bound is 10:00:00.000, so a camera time of 10:00:00 still passes.
		long before = System.currentTimeMillis() / 1000 * 1000;
		change(() -> click((ListView) live.findViewById(R.id.time_list), app.getString(R.string.setting_time_sync)));
		long after = System.currentTimeMillis();
		// then NTP goes on again with the phone's zone
		waitUntil("the camera's zone", () -> "1".equals(door.setting("NTP_enable")));
		Calendar clock = Calendar.getInstance();
		// clear() zeroes every field, milliseconds included, before the camera's fields are set.
		clock.clear();
		// Calendar months start at 0, hence the - 1 on the camera's month.
		clock.set(Integer.parseInt(door.setting("NTP_year")), Integer.parseInt(door.setting("NTP_month")) - 1,
				Integer.parseInt(door.setting("NTP_date")), Integer.parseInt(door.setting("NTP_hour")),
				Integer.parseInt(door.setting("NTP_minute")), Integer.parseInt(door.setting("NTP_second")));
		assertTrue(clock.getTimeInMillis() >= before && clock.getTimeInMillis() <= after);
		TimeZone zone = TimeZone.getDefault();
		assertEquals(zone.getID(), door.setting("NTP_customZoneName"));
		// Integer division keeps whole hours only: a +5:30 zone gives 5 * 60 = 300.
		assertEquals(String.valueOf(zone.getRawOffset() / 3600000 * 60), door.setting("NTP_tzMinute"));

		// refused: the camera is gone, the switch shows what the camera kept
		Cameras.setOnline("door", false);
		daylight().findViewById(R.id.button_motion).performClick();
		assertFailureShown();
		// Still on: the refused tap leaves the switch as the camera has it.
		assertTrue(on(daylight(), R.id.button_motion));
		assertEquals("1", door.setting("NTP_daylightSaving"));
	}
}
