package com.android.viewer.layout;

//bounds adjust 
public interface BoundsListener {
	/**
	 * Receives width and height, then top and bottom, in that order.
	 */
	public void onBounds(int width, int height, int top, int bottom);
}
