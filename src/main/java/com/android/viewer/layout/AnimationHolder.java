/*
 * Builds one LayoutAnimationController in a static initializer when the class first loads. Every
 * view group that uses AnimationHolder.layoutAnimation therefore shares the same controller and
 * animation set.
 */
package com.android.viewer.layout;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * Shared layout animation. Each child fades in over 50 ms while sliding down one own-height into
 * place over 100 ms.
 */
public class AnimationHolder {
	public static LayoutAnimationController layoutAnimation;

	static {
		// Passing true makes the alpha and translate animations share the set's interpolator.
		AnimationSet animationSet = new AnimationSet(true);
		Animation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		alphaAnimation.setDuration(50L);
		animationSet.addAnimation(alphaAnimation);
		// A fromY of -1.0 relative to self starts each child one own height above its place, and X
		// stays at 0 throughout.
		Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		translateAnimation.setDuration(100L);
		animationSet.addAnimation(translateAnimation);
		// A delay of 0.5 is half the set's 100 ms, so children start 50 ms apart.
		layoutAnimation = new LayoutAnimationController(animationSet, 0.5F);
	}
}
