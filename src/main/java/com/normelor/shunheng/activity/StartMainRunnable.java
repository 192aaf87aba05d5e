/*
 * Opens MainActivity from the activity held by the door-animation listener. It then finishes that
 * activity, so Back does not return to it.
 */
package com.normelor.shunheng.activity;

import android.content.Intent;

/**
 * DESCRIPTION:启动MainActivity
 */

class StartMainRunnable implements Runnable {
	final DoorAnimationListener host;

	StartMainRunnable(DoorAnimationListener listener) {
		this.host = listener;
	}

	@Override
	public void run() {
		this.host.activity
				.startActivity(new Intent(this.host.activity, MainActivity.class));
		this.host.activity.finish();
	}
}
