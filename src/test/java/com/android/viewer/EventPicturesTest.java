/*
 * Runs the event page against a hub saved with model "61". The list shows two entries: the older
 * one opens as a picture with its date, and the newer one plays as a clip. On the picture it
 * checks that a double tap zooms about the tapped point in both portrait and landscape, and that
 * two quick drags only pan. red and matrix reduce these checks to a pixel's colour and the image
 * matrix's numbers.
 */
package com.android.viewer;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.layout.Event_OwnImageView;
import com.android.viewer.layout.snapshot_OwnImageView;
import com.veltazo.android.IPCamWatcher.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: a hub's (model "61") event pictures; a tap shows the picture with its date, a clip-only event plays. */
public class EventPicturesTest extends AppTestBase {

	/**
	 * Samples the pixel at (4, 200) and treats it as red when its red channel exceeds twice its
	 * blue, e.g. red 200 with blue 60 passes; the bitmap must be at least 5 wide and 201 tall or
	 * getPixel throws.
	 */
	static boolean red(Bitmap picture) {
		int pixel = picture.getPixel(4, 200);
		return Color.red(pixel) > 2 * Color.blue(pixel);
	}

	/**
	 * The nine values are in row-major order: [0] and [4] are the x and y scales, and [2] and [5]
	 * the x and y translations.
	 */
	static float[] matrix(ImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void picturesAndClipOfHubSensor() throws Exception {
		DeviceInfo hub = hub();
		// The model is set before saving, so the hub is stored on the "61" path the test depends
		// on.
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
		// a double tap zooms in about the tapped point; two quick drags then pan it, and are no double tap
		float x = picture.getWidth() / 2f, y = picture.getHeight() / 2f;
		float[] fit = matrix(picture);
		// press followed by tap gives two taps inside the double-tap window, and tap's 400 ms idle
		// lets the gesture finish.
		press(picture, x, y);
		tap(picture, x, y);
		float[] zoomed = matrix(picture);
		assertTrue(zoomed[0] > fit[0]);
		// The image point under the finger, (x - translate) / scale, must match before and after
		// the zoom within 2, e.g. x 540 with fit translate 0 and scale 1 gives 540, so after a
		// zoom to scale 2 the translate must be near -540.
		assertEquals((x - fit[2]) / fit[0], (x - zoomed[2]) / zoomed[0], 2);
		// Each swipe is a separate down, move and up starting at the same point; the unchanged
		// scale afterwards shows they panned instead of counting as another double tap.
		swipe(picture, x, y, x - 20, y);
		swipe(picture, x, y, x - 20, y);
		idle(400);
		assertEquals(zoomed[0], matrix(picture)[0], 0.001);
		// in landscape too the tapped point stays under the finger
		RuntimeEnvironment.setQualifiers("+land");
		// The change goes through the kept controller so the activity sees a rotation; the same
		// picture object is then measured again for the landscape check.
		liveController.configurationChange(new Configuration(app.getResources().getConfiguration()));
		idle(100);
		x = picture.getWidth() / 2f;
		y = picture.getHeight() / 2f;
		fit = matrix(picture);
		press(picture, x, y);
		tap(picture, x, y);
		zoomed = matrix(picture);
		assertTrue(zoomed[0] > fit[0]);
		assertEquals((x - fit[2]) / fit[0], (x - zoomed[2]) / zoomed[0], 2);
		assertEquals((y - fit[5]) / fit[4], (y - zoomed[5]) / zoomed[4], 2);
		// Portrait is restored before going back, so the list below is read in the usual
		// orientation.
		RuntimeEnvironment.setQualifiers("+port");
		liveController.configurationChange(new Configuration(app.getResources().getConfiguration()));
		live.findViewById(R.id.Button_back).performClick();
		list = EventsTest.listOf(live, 2);
		assertFalse("the picture leaves with its entry", picture.isShown());

		list.performItemClick(EventsTest.row(list, 0), 0, 0);
		Event_OwnImageView player = live.findViewById(R.id.event_play_avi);
		// Waits for a decoded frame 320 wide whose sampled pixel is red.
		waitUntil("the clip's frames", () -> player.getBitmap() != null && player.getImageWidth() == 320 && red(player.getBitmap()));
		assertEquals("2024-03-05 11:20:00", ((TextView) live.findViewById(R.id.avi_date)).getText().toString());
		// The refresh button shows once the clip is over, so waiting for it checks that playback
		// reaches the end.
		waitUntil("the clip ends", () -> live.findViewById(R.id.aviRefreshButton).isShown());
	}
}
