/*
 * When an animation on the live layout ends, this closes the layout's dialog if one exists. Start
 * and repeat events are ignored.
 */
package com.android.viewer.layout;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final Livelayout layout;

    AnimationEndListener(Livelayout livelayout) {
        layout = livelayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // There may be no dialog at the end of the animation, so it is checked before dismissing.
        if (layout.dialog != null) {
            layout.dialog.dismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
