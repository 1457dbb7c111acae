/*
 * Settles a page container when its slide-out animation ends. It clears the animation, lays the
 * container out starting at owner.width while keeping its top and size, and removes its child
 * views. For example, with width 480 it ends at layout(480, top, 480 + w, top + h).
 */
package com.android.viewer.layout;

import android.view.animation.Animation;
import android.widget.LinearLayout;

class SlideOutAnimationListener implements Animation.AnimationListener {
	final PageSwitcher owner;
	final LinearLayout layout;

	SlideOutAnimationListener(PageSwitcher pageSwitcher, LinearLayout layout) {
		owner = pageSwitcher;
		this.layout = layout;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		int left = owner.width;
		int top = layout.getTop();
		int width = layout.getWidth();
		int height = layout.getHeight();
		layout.clearAnimation();
		layout.layout(left, top, width + left, height + top);
		layout.removeAllViewsInLayout();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
