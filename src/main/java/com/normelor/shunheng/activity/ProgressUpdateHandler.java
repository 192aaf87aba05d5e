/*
 * On each what 0 message, copies the activity's progress counter into the seek bar on the
 * handler's own thread. Other codes are ignored.
 */
package com.normelor.shunheng.activity;

import android.os.Handler;
import android.os.Message;

class ProgressUpdateHandler extends Handler {
	final LoadingActivity activity;

	ProgressUpdateHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				this.activity.seekBar.setProgress(this.activity.progress);
				break;
			default:
				break;

		}


		super.handleMessage(msg);
	}
}
