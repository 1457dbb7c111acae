/*
 * A callback through which a scrolling view reports each change of its scroll position to a
 * listener.
 */
package com.android.viewer.layout;

public interface ScrollChangedListener {
	/**
	 * Receives the new left and top scroll positions, then the old ones, in that order.
	 */
	public void onScrollChanged(int left, int top, int oldLeft, int oldTop);
}
