/*
 * When the animation ends, opens the serial options screen and finishes the animation activity so
 * Back does not return to it; the start and repeat callbacks do nothing.
 */
package com.normelor.shunheng.activity;

import android.content.Intent;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	final AnimationActivity activity;

	AnimationEndListener(AnimationActivity animationActivity) {
		activity = animationActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Intent intent = new Intent(activity, SerialOptionsActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
