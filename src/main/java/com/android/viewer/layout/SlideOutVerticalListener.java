package com.android.viewer.layout;

import android.view.animation.Animation;
import android.widget.LinearLayout;

class SlideOutVerticalListener
  implements Animation.AnimationListener
{
  final PageSwitcher owner;
  final LinearLayout layout;

  SlideOutVerticalListener(PageSwitcher paramPageSwitcher, LinearLayout paramLinearLayout)
  {
    this.owner = paramPageSwitcher;
    this.layout = paramLinearLayout;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    // The view animation moved only the drawing, so layout() sets the real resting place: one
    // owner height above the top, same size, then children are dropped.
    int top = -this.owner.height;
    int width = this.layout.getWidth();
    int height = this.layout.getHeight();
    this.layout.clearAnimation();
    this.layout.layout(0, top, width + 0, height + top);
    this.layout.removeAllViewsInLayout();
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
