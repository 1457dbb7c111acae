/*
 * At the end of an animation, removes it from the layout and puts the layout back at (0, 0) with
 * its current width and height, whatever its top and left were; the other two callbacks are empty.
 */
package com.android.viewer.layout;

import android.view.animation.Animation;
import android.widget.LinearLayout;

class ResetPositionListener
  implements Animation.AnimationListener
{
  final PageSwitcher owner;
  final LinearLayout layout;

  ResetPositionListener(PageSwitcher pageSwitcher, LinearLayout layout)
  {
    this.owner = pageSwitcher;
    this.layout = layout;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    int width = this.layout.getWidth();
    int height = this.layout.getHeight();
    this.layout.clearAnimation();
    this.layout.layout(0, 0, width, height);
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
