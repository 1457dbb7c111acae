/*
 * When the slide animation ends, clears it, moves the layout left by the owner's width while
 * keeping its top and size, and removes all of its child views; the repeat and start callbacks do
 * nothing.
 */
package com.android.viewer.layout;

import android.view.animation.Animation;
import android.widget.LinearLayout;

class SlideOutHorizontalListener
  implements Animation.AnimationListener
{
  final PageSwitcher owner;
  final LinearLayout layout;

  SlideOutHorizontalListener(PageSwitcher pageSwitcher, LinearLayout layout)
  {
    this.owner = pageSwitcher;
    this.layout = layout;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // Example: an owner width of 720 with a 720-wide layout gives left -720 and right 0.
    int left = -this.owner.width;
    int top = this.layout.getTop();
    int width = this.layout.getWidth();
    int height = this.layout.getHeight();
    this.layout.clearAnimation();
    this.layout.layout(left, top, width + left, height + top);
    this.layout.removeAllViewsInLayout();
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }
}
