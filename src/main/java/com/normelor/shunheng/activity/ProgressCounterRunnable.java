/*
 * Drives loading progress from a worker thread. Each pass bumps the activity's progress, sleeps 20
 * ms and sends what 0 to its handler.
 */
package com.normelor.shunheng.activity;

import android.os.Message;

class ProgressCounterRunnable implements Runnable {
	final LoadingActivity activity;

	int progress = 0;

	ProgressCounterRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 101 passes of about 20 ms take roughly two seconds, carrying the bar from 0 past 100.
		while (this.progress < 101) {
			try {
				this.activity.progress = (1 + this.activity.progress);
				Thread.sleep(20L);
				Message message = new Message();
				message.what = 0;
				this.activity.handler.sendMessage(message);
				this.progress = (1 + this.progress);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
