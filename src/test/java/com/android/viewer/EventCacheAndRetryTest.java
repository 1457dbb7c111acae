/*
 * Fills the app's files folder with twenty old clip files and an icon folder before the app
 * starts. It then checks that fetching the door camera's newest clip removes only the oldest file
 * and leaves the icons. With the camera taken offline, a refresh of the event list must end in the
 * no-event message dialog. After that dialog is dismissed and the camera is back, reopening the
 * events must list both entries again.
 */
package com.android.viewer;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The event page's clip cache beside the camera icons, and its retry when the camera lost the session. */
public class EventCacheAndRetryTest extends AppTestBase {

	@Test
	public void fullCacheEvictsOldestClipAndLostSessionIsRetriedOnce() throws Exception {
		File files = app.getFilesDir();
		assertTrue(new File(files, "deviceIcon").mkdirs());
		// Each name carries a timestamp and the door's mac string; %02d pads the day, so the names
		// sort in time order.
		for (int day = 1; day <= 20; day++)
			assertTrue(new File(files, String.format("2023-06-%02d-12-00-00-0011AABBCC01.avi", day)).createNewFile());
		save(door());
		start(null);
		waitUntil("the live stream", () -> Cameras.isStreaming("door"));
		EventsTest.openEvents(live);
		ListView list = EventsTest.listOf(live, 2);

		list.performItemClick(EventsTest.row(list, 0), 0, 0);
		waitUntil("the clip is fetched", () -> new File(files, "2024-01-03-08-15-00-0011AABBCC01.avi").exists());
		// Only the first-named file disappears, so eviction chooses the oldest name rather than an
		// arbitrary file; the second file must survive.
		assertFalse("the oldest clip is evicted", new File(files, "2023-06-01-12-00-00-0011AABBCC01.avi").exists());
		assertTrue(new File(files, "2023-06-02-12-00-00-0011AABBCC01.avi").exists());
		assertTrue("the icons stay", new File(files, "deviceIcon").isDirectory());
		live.findViewById(R.id.Button_back).performClick();
		EventsTest.listOf(live, 2);

		Cameras.setOnline("door", false);
		live.findViewById(R.id.Button_next).performClick();
		// Both checks are needed because the latest dialog may be some other dialog; only the
		// failure dialog carries the yesno_msg view.
		waitUntil("the failure, after a retry", () -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.yesno_msg) != null);
		Dialog failure = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.event_checkNoEventOrNotSupport_msg),
				((TextView) failure.findViewById(R.id.yesno_msg)).getText().toString());
		failure.findViewById(R.id.ok).performClick();
		waitUntil("the live page", () -> live.findViewById(R.id.live_self_function) != null);

		Cameras.setOnline("door", true);
		EventsTest.openEvents(live);
		EventsTest.listOf(live, 2); // the lost session was reconnected and the list asked again
	}
}
