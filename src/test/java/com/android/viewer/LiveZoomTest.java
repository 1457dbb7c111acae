/*
 * Drives raw touch events into the live picture and reads the result from its image matrix. A
 * pinch should scale the picture, a drag should shift it by the finger's travel, and a double tap
 * should go back to the fitted scale or zoom in again. The last part switches to a 16:9 camera in
 * landscape and checks that its picture stays centered after a zoom and back.
 */
package com.android.viewer;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: pinch zooms the picture, a drag pans it while zoomed, a double tap toggles back to the fitted picture. */
public class LiveZoomTest extends LiveTestBase {

	/**
	 * Returns the nine values of the picture's image matrix. Index 0 is the x scale, 2 the x
	 * translation and 5 the y translation.
	 */
	private float[] matrix() {
		float[] values = new float[9];
		picture().getImageMatrix().getValues(values);
		return values;
	}

	/** Two fingers at y 200, x 140 and 180, spreading to 100 and 220. */
	private void pinch(View view) {
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		// Both pointers get distinct ids, 0 and 1, so the events describe two separate fingers.
		ids[1].id = 1;
		at[0].x = 140;
		at[1].x = 180;
		at[0].y = at[1].y = 200;
		// Puts pointer index 1 into the action's index bits, so POINTER_DOWN and POINTER_UP refer
		// to the second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		at[0].x = 100;
		at[1].x = 220;
		// The fingers start 40 pixels apart (140 to 180) and end 120 apart (100 to 220), a
		// threefold spread.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_POINTER_UP | second, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void pinchDragAndDoubleTap() throws Exception {
		save(door(), camera("Porch", "0011AABBCC02", "127.0.0.2", 8082, "1234"));
		start(null);
		waitUntil("the door's picture", () -> showsBlue(true));
		View view = picture();
		// The scale right after the first frame is the fitted scale that the double taps are
		// compared against.
		float fit = matrix()[0];

		pinch(view);
		// The spread from 40 to 120 pixels gives 120 / 40 = 3, so the scale should be three times
		// the fitted one.
		assertEquals(3 * fit, matrix()[0], 0.001);
		float[] zoomed = matrix();
		long t = SystemClock.uptimeMillis();
		// A drag from (200, 200) to (160, 170) moves 40 pixels left and 30 up.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, 170, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 160, 170, 0));
		// The translation follows the finger one to one: x falls by 40 and y by 30 from the zoomed
		// matrix.
		assertEquals(zoomed[2] - 40, matrix()[2], 0.001);
		assertEquals(zoomed[5] - 30, matrix()[5], 0.001);
		idle(400);

		// A press followed by a tap at the same point counts as a double tap. From the zoomed
		// state it returns to the fitted scale.
		press(view, 160, 200);
		tap(view, 160, 200);
		float[] fitted = matrix();
		assertEquals(fit, fitted[0], 0.001);
		// the fitted picture still covers the whole width: no empty band at a side
		assertTrue(fitted[2] <= 0 && fitted[2] + 640 * fit >= view.getWidth());
		press(view, 160, 200);
		tap(view, 160, 200);
		// A second double tap from the fitted state zooms in again.
		assertNotEquals(fit, matrix()[0], 0.001);

		// a 16:9 camera in landscape: its picture, wider than the screen, is centered, also after a zoom and back
		tap(tile(1), 10, 10);
		// The porch's frames are 360 pixels high, which tells its picture apart from the door's.
		waitUntil("the porch's picture", () -> picture().isShown() && picture().getDrawable() != null
				&& ((BitmapDrawable) picture().getDrawable()).getBitmap().getHeight() == 360);
		// Changing the qualifiers alone does not relayout the page. The new configuration is
		// handed to the live controller, and the idle lets it apply.
		RuntimeEnvironment.setQualifiers("+land");
		liveController.configurationChange(new Configuration(app.getResources().getConfiguration()));
		idle(100);
		fit = matrix()[0];
		// Centering puts the offset at half the leftover width. For a view 1000 pixels wide and a
		// drawn width of 1200, that is (1000 - 1200) / 2 = -100.
		assertEquals((view.getWidth() - 640 * fit) / 2, matrix()[2], 0.5);
		press(view, 100, 100);
		tap(view, 100, 100);
		press(view, 100, 100);
		tap(view, 100, 100);
		// After a zoom in and a zoom back out, both the scale and the centered offset return to
		// what they were.
		assertEquals(fit, matrix()[0], 0.001);
		assertEquals((view.getWidth() - 640 * fit) / 2, matrix()[2], 0.5);
	}
}
