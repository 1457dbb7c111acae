/*
 * Checks the door camera's event list and playback, and provides helpers the other event tests
 * share. openEvents and tapEventsEntry open the menu dialog and tap its events entry. listOf polls
 * until the list is shown with the expected row count, and row and date read a row built straight
 * from the adapter. The test lists two events newest first, refreshes, plays the newest clip and
 * cancels it, then plays it again with the camera offline.
 */
package com.android.viewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.android.viewer.layout.Event_OwnImageView;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Job: a camera's recorded events, listed newest first; a tap plays the clip; cancel stops it. */
public class EventsTest extends AppTestBase {

	/** Opens the live menu and taps its events entry, as a user does. */
	static void openEvents(Activity_Viewer_live live) {
		live.findViewById(R.id.live_self_function).performClick();
		tapEventsEntry();
	}

	/** A finger's tap on the events entry of the menu shown. */
	static void tapEventsEntry() {
		tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.live_self_event));
	}

	static ListView listOf(Activity_Viewer_live live, int rows) throws InterruptedException {
		// Polls until the list exists, is on screen, has an adapter and holds exactly rows
		// entries; any other count times out instead of passing early.
		waitUntil(rows + " rows", () -> {
			ListView list = live.findViewById(R.id.event_list);
			return list != null && list.isShown() && list.getAdapter() != null && list.getCount() == rows;
		});
		// The view is looked up again because the lambda's local is not visible here; it is the
		// same list the last check saw.
		return live.findViewById(R.id.event_list);
	}

	static View row(ListView list, int position) {
		// Builds a fresh row from the adapter with no recycled view, so reading it does not depend
		// on what the ListView has laid out.
		return list.getAdapter().getView(position, null, list);
	}

	static String date(View row) {
		return ((TextView) row.findViewById(R.id.event_date)).getText().toString();
	}

	/** Whether the event player shows a 320x240 frame of the door camera's picture (blue). */
	static boolean showsClip(Event_OwnImageView player) {
		Bitmap frame = player.getBitmap();
		// A missing frame, or any width other than 320, counts as not showing yet, so a caller
		// polling this keeps waiting.
		if (frame == null || player.getImageWidth() != 320)
			return false;
		int pixel = frame.getPixel(4, 200);
		return Color.blue(pixel) > 2 * Color.red(pixel);
	}

	@Test
	public void listPlayCancelAndReplayFromPhone() throws Exception {
		save(door());
		start(null);
		waitUntil("the live stream", () -> Cameras.isStreaming("door"));

		openEvents(live);
		ListView list = listOf(live, 2);
		assertFalse("the live stream stops", Cameras.isStreaming("door"));
		View newest = row(list, 0);
		assertEquals("2024-01-03 08:15:00", date(newest));
		assertEquals("2024-01-02 10:30:00", date(row(list, 1)));
		assertNotNull(((ImageView) newest.findViewById(R.id.event_img)).getDrawable());
		// Index 1 in eventInfos is the newest, while row 0 is the newest on screen, so the list
		// shows the entries in the reverse of that order.
		byte[] thumbnail = CommonData.eventInfos.get(1).imageData; // the newest, a whole JPEG
		// The first two and last two bytes must form the JPEG start and end markers, e.g. bytes FF
		// D8 combine to 0xFFD8, so the thumbnail arrived whole.
		assertEquals(0xFFD8, (thumbnail[0] & 0xFF) << 8 | thumbnail[1] & 0xFF);
		assertEquals(0xFFD9, (thumbnail[thumbnail.length - 2] & 0xFF) << 8 | thumbnail[thumbnail.length - 1] & 0xFF);

		// The next button refreshes the list, which must still hold two rows with the same newest
		// entry first.
		live.findViewById(R.id.Button_next).performClick();
		ListView refreshed = listOf(live, 2);
		assertEquals("2024-01-03 08:15:00", date(row(refreshed, 0)));

		refreshed.performItemClick(row(refreshed, 0), 0, 0);
		Event_OwnImageView player = live.findViewById(R.id.event_play_avi);
		waitUntil("the clip's frames", () -> showsClip(player));
		assertEquals("2024-01-03 08:15:00", ((TextView) live.findViewById(R.id.avi_date)).getText().toString());
		// Back cancels the clip: the list must return and the camera must stop playing back.
		live.findViewById(R.id.Button_back).performClick();
		list = listOf(live, 2);
		waitUntil("cancel stops the clip", () -> !Cameras.isPlayingBack());

		// With the camera offline, the clip can only come from the copy fetched earlier, so
		// reaching its end shows that the stored file plays.
		Cameras.setOnline("door", false);
		list.performItemClick(row(list, 0), 0, 0);
		waitUntil("the fetched clip plays to its end", () -> live.findViewById(R.id.aviRefreshButton).isShown());
	}
}
