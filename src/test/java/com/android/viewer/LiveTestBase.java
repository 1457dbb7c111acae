/*
 * Shared helpers for the live-page tests. picture() finds the live ImageView. showsBlue samples
 * one pixel of the frame on screen to tell which camera's frames are showing, the door's mostly
 * blue or the garage's mostly green.
 */
package com.android.viewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.veltazo.android.IPCamWatcher.R;

/** The live page's picture and its looks, for the live page's tests. */
public abstract class LiveTestBase extends AppTestBase {

	protected ImageView picture() {
		return (ImageView) live.findViewById(R.id.live);
	}

	/** True when the live picture is on screen and shows mostly blue (door) or mostly green (garage). */
	protected boolean showsBlue(boolean blue) {
		// A hidden or empty picture counts as neither color, so a waitUntil on it keeps polling.
		if (picture().getVisibility() != View.VISIBLE || picture().getDrawable() == null)
			return false;
		Bitmap frame = ((BitmapDrawable) picture().getDrawable()).getBitmap();
		// Samples a pixel 5 pixels in from the left and bottom edges of the frame bitmap.
		int c = frame.getPixel(5, frame.getHeight() - 5);
		if (c == 0xFFF0F0F0) // the stand-in's moving light bar
			c = frame.getPixel(frame.getWidth() / 2, frame.getHeight() - 5);
		// Equal blue and green channels give false for either argument, so only a dominant channel
		// passes.
		return blue ? Color.blue(c) > Color.green(c) : Color.green(c) > Color.blue(c);
	}
}
