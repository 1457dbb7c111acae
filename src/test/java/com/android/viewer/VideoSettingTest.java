/*
 * Checks the video page. Dragging the brightness slider and tapping the flip and night switches
 * reach the camera, and the page's snapshot gets brighter after the brightness change. With the
 * camera offline, a contrast drag and a flip tap must each show the failure and leave the row and
 * the camera as they were. slide sends touch events straight to the seek bar. snapshotLevel
 * samples the shown snapshot so that the brightness change can be seen in its pixels.
 */
package com.android.viewer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.viewer.layout.PageType;
import com.veltazo.android.IPCamWatcher.R;

import camerastub.Cameras;
import camerastub.SimCamera;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideoSettingTest extends SettingsPageBase {

	private View row(int label) {
		// Looks a row up by string resource, always in the video list; the inherited two-argument
		// row stays reachable beside it.
		return row((ListView) live.findViewById(R.id.video_list), app.getString(label));
	}

	/** Drags the row's slider from its start to that part of its length. */
	private void slide(int label, float part) {
		View bar = row(label).findViewById(R.id.seek_video);
		float y = bar.getHeight() / 2f;
		// The drag starts at the left end of the track, just inside the padding.
		float from = bar.getPaddingLeft();
		// With width 300 and padding 10 on each side the track is 280 px, so part 0.8 ends at 10 +
		// 224 = 234.
		float to = from + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * part;
		long t = SystemClock.uptimeMillis();
		// Down, move and up share one down time and are 50 ms apart, so the bar sees them as one
		// gesture.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
	}

	private String shown(int label) {
		return text(row(label), R.id.video_current);
	}

	/** The snapshot's mean green level. */
	private int snapshotLevel() {
		ImageView view = live.findViewById(R.id.video_show);
		// -1 means there is no snapshot yet, so a wait for a level above 0 keeps polling.
		if (view.getVisibility() != View.VISIBLE || !(view.getDrawable() instanceof BitmapDrawable))
			return -1;
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int sum = 0;
		for (int y = 0; y < b.getHeight(); y += 40)
			sum += b.getPixel(b.getWidth() / 4, y) >> 8 & 255;
		// Divides by the height over 40: a 200-row bitmap samples rows 0, 40, 80, 120 and 160,
		// five values, and divides by 5.
		return sum / (b.getHeight() / 40);
	}

	@Test
	public void slidersAndSwitchesChangeTheCameraAndItsSnapshot() throws Exception {
		startWithDoor();
		openSetting(R.string.setting_list_video, PageType.set_video);
		waitUntil("the camera's snapshot", () -> snapshotLevel() > 0);
		int before = snapshotLevel();
		assertEquals("5", shown(R.string.setting_video_brightness));
		SimCamera door = Cameras.get("door");

		change(() -> slide(R.string.setting_video_brightness, 0.8f));
		assertEquals("7", door.setting("Video_brightness"));
		// For a drag to 0.8 of the track, the camera holds 7 while the row shows 8.
		assertEquals("8", shown(R.string.setting_video_brightness));
		// the new snapshot is drawn by the camera from its changed brightness
		waitUntil("a brighter snapshot", () -> snapshotLevel() > before);

		change(() -> row(R.string.setting_video_flip).findViewById(R.id.button_video).performClick());
		change(() -> row(R.string.setting_video_night).findViewById(R.id.button_video).performClick());
		assertEquals("3", door.setting("Video_Sensor_flipMode"));
		assertEquals("2", door.setting("IR_ctrl"));
		assertTrue(on(row(R.string.setting_video_flip), R.id.button_video));
		assertTrue(on(row(R.string.setting_video_night), R.id.button_video));

		// refused: the camera is gone, the page shows what the camera kept
		Cameras.setOnline("door", false);
		slide(R.string.setting_video_contrast, 0.8f);
		assertFailureShown();
		// The row keeps 5 while the camera holds 4, the same one-apart pair as brightness's 8 and
		// 7.
		assertEquals("5", shown(R.string.setting_video_contrast));
		row(R.string.setting_video_flip).findViewById(R.id.button_video).performClick();
		assertFailureShown();
		assertTrue(on(row(R.string.setting_video_flip), R.id.button_video));
		// The camera still has its earlier contrast and flip mode.
		assertEquals("4", door.setting("Video_contrast"));
		assertEquals("3", door.setting("Video_Sensor_flipMode"));
	}
}
