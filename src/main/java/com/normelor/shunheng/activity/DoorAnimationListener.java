/*
 * Once the door animation ends, posts a StartMainRunnable to the loading activity's handler, so it
 * runs in a later message rather than inside the animation callback.
 */
package com.normelor.shunheng.activity;

import android.view.animation.Animation;

/**
 * DESCRIPTION:开门动画结束后启动主界面
 */
class DoorAnimationListener implements Animation.AnimationListener {
	/**
	 * The loading activity whose handler receives the runnable.
	 */
	final LoadingActivity activity;

	DoorAnimationListener(LoadingActivity loadingActivity) {
		this.activity = loadingActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.handler.post(new StartMainRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
