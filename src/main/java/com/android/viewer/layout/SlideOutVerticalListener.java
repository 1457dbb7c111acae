/*
 * At the end of the slide, removes the animation, shifts the layout up by the owner's height with
 * left at 0 and its size kept, then drops its child views; the repeat and start callbacks do
 * nothing.
 */
package com.android.viewer.layout;

import android.view.animation.Animation;
import android.widget.LinearLayout;

class SlideOutVerticalListener
  implements Animation.AnimationListener
{
  final PageSwitcher owner;
  final LinearLayout layout;

  SlideOutVerticalListener(PageSwitcher pageSwitcher, LinearLayout layout)
  {
    this.owner = pageSwitcher;
    this.layout = layout;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // For example, an owner height of 800 with an 800-high layout puts top at -800 and bottom at
    // 0.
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
