/*
 * When an animation ends, clears it from the layout and lays the layout out again with its left
 * edge at 0, keeping its current top, width and height; the repeat and start callbacks do nothing.
 */
package com.android.viewer.layout;

import android.view.animation.Animation;
import android.widget.LinearLayout;

class ResetHorizontalListener
  implements Animation.AnimationListener
{
  final PageSwitcher owner;
  final LinearLayout layout;

  ResetHorizontalListener(PageSwitcher pageSwitcher, LinearLayout layout)
  {
    this.owner = pageSwitcher;
    this.layout = layout;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    int top = this.layout.getTop();
    int width = this.layout.getWidth();
    int height = this.layout.getHeight();
    this.layout.clearAnimation();
    this.layout.layout(0, top, width, height + top);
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
