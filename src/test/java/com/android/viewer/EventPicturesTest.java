package com.android.viewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.layout.Event_OwnImageView;
import com.android.viewer.layout.snapshot_OwnImageView;
import com.veltazo.android.IPCamWatcher.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: a hub's (model "61") event pictures; a tap shows the picture with its date, a clip-only event plays. */
public class EventPicturesTest extends AppTestBase {

	static boolean red(Bitmap picture) {
		int pixel = picture.getPixel(4, 200);
		return Color.red(pixel) > 2 * Color.blue(pixel);
	}

	@Test
	public void picturesAndClipOfHubSensor() throws Exception {
		DeviceInfo hub = hub();
		hub.model = "61";
		save(hub);
		start(null);
		waitUntil("the hub's sensor", () -> CommonData.devices.get(0).connectStatus == DeviceInfo.connect_status.connect);
		EventsTest.openEvents(live);
		ListView list = EventsTest.listOf(live, 2);
		assertEquals("2024-03-05 11:20:00", EventsTest.date(EventsTest.row(list, 0)));
		assertEquals("2024-03-05 07:45:00", EventsTest.date(EventsTest.row(list, 1)));

		list.performItemClick(EventsTest.row(list, 1), 1, 1);
		snapshot_OwnImageView picture = live.findViewById(R.id.snapshot_show);
		waitUntil("the picture", () -> picture.isShown() && picture.getDrawable() != null);
		assertTrue("the sensor's picture (red)", red(((BitmapDrawable) picture.getDrawable()).getBitmap()));
		assertEquals("2024-03-05 07:45:00", ((TextView) live.findViewById(R.id.snapshot_date)).getText().toString());
		live.findViewById(R.id.Button_back).performClick();
		list = EventsTest.listOf(live, 2);
		assertFalse("the picture leaves with its entry", picture.isShown());

		list.performItemClick(EventsTest.row(list, 0), 0, 0);
		Event_OwnImageView player = live.findViewById(R.id.event_play_avi);
		waitUntil("the clip's frames", () -> player.getBitmap() != null && player.getImageWidth() == 320 && red(player.getBitmap()));
		assertEquals("2024-03-05 11:20:00", ((TextView) live.findViewById(R.id.avi_date)).getText().toString());
		waitUntil("the clip ends", () -> live.findViewById(R.id.aviRefreshButton).isShown());
	}
}
