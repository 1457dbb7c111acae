package com.android.viewer;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltazo.android.IPCamWatcher.R;

import org.robolectric.shadows.ShadowDialog;

/** Touches and looks of the live page, for the live page's tests. */
public abstract class LiveTestBase extends AppTestBase {

	protected ImageView picture() {
		return (ImageView) live.findViewById(R.id.live);
	}

	protected View tile(int i) {
		return ((LinearLayout) live.findViewById(R.id.dev_list)).getChildAt(i);
	}

	/** A finger down and up at (x, y) of the view, then the looper runs past the double-tap wait. */
	protected static void tap(View view, float x, float y) {
		press(view, x, y);
		idle(400);
	}

	/** A finger down and up, with no wait after it. */
	protected static void press(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The dialog shown last, once its show listener has bound its buttons. */
	protected static Dialog dialog() {
		idle(10);
		return ShadowDialog.getLatestDialog();
	}

	/** True when the live picture is on screen and shows mostly blue (door) or mostly green (garage). */
	protected boolean showsBlue(boolean blue) {
		if (picture().getVisibility() != View.VISIBLE || picture().getDrawable() == null)
			return false;
		Bitmap frame = ((BitmapDrawable) picture().getDrawable()).getBitmap();
		int c = frame.getPixel(5, frame.getHeight() - 5);
		if (c == 0xFFF0F0F0) // the stand-in's moving light bar
			c = frame.getPixel(frame.getWidth() / 2, frame.getHeight() - 5);
		return blue ? Color.blue(c) > Color.green(c) : Color.green(c) > Color.blue(c);
	}
}
