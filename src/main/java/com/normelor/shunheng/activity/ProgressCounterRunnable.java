package com.normelor.shunheng.activity;

import android.os.Message;

class ProgressCounterRunnable implements Runnable {
	final LoadingActivity activity;

	int progress = 0;

	ProgressCounterRunnable(LoadingActivity paramLoadingActivity) {
		this.activity = paramLoadingActivity;
	}

	@Override
	public void run() {
		while (this.progress < 101) {
			try {
				LoadingActivity localLoadingActivity = this.activity;
				localLoadingActivity.progress = (1 + localLoadingActivity.progress);
				Thread.sleep(20L);
				Message localMessage = new Message();
				localMessage.what = 0;
				this.activity.handler.sendMessage(localMessage);
				this.progress = (1 + this.progress);
			} catch (Exception localException) {
				localException.printStackTrace();
			}

		}
	}
}
