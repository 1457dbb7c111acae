/*
 * Settles a page container when its slide-in animation ends. It clears the animation and lays the
 * container out at x 0, keeping its current top, width and height, so the finished page stays on
 * screen.
 */
package com.android.viewer.layout;

import android.view.animation.Animation;
import android.widget.LinearLayout;

class SlideInAnimationListener implements Animation.AnimationListener {
	final PageSwitcher owner;
	final LinearLayout layout;

	SlideInAnimationListener(PageSwitcher pageSwitcher, LinearLayout layout) {
		owner = pageSwitcher;
		this.layout = layout;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		int top = layout.getTop();
		int width = layout.getWidth();
		int height = layout.getHeight();
		layout.clearAnimation();
		layout.layout(0, top, width, height + top);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
