/*
 * When the animation ends, clears it, moves the layout up by the owner's height with its left edge
 * at 0, and removes all of its child views; the repeat and start callbacks are empty.
 */
package com.android.viewer.layout;

import android.view.animation.Animation;
import android.widget.LinearLayout;

class SlideOutVerticalAltListener
  implements Animation.AnimationListener
{
  final PageSwitcher owner;
  final LinearLayout layout;

  SlideOutVerticalAltListener(PageSwitcher pageSwitcher, LinearLayout layout)
  {
    this.owner = pageSwitcher;
    this.layout = layout;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // With an owner height of 1280 and a 1280-high layout, top is -1280 and bottom is 0.
    int top = -this.owner.height;
    int width = this.layout.getWidth();
    int height = this.layout.getHeight();
    this.layout.clearAnimation();
    this.layout.layout(0, top, width, height + top);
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
