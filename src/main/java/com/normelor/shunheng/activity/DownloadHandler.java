/*
 * Reacts to messages from the download thread. what 1 starts the repeating progress task. what 100
 * fills the notification to 100%, stops the progress task, shows the completion notification and
 * starts APK installation.
 */
package com.normelor.shunheng.activity;

import android.os.Handler;
import android.os.Message;

import com.normelor.shunheng.R;

class DownloadHandler extends Handler {
	final DownloadApk downloadApk;

	DownloadHandler(DownloadApk downloadApk) {
		this.downloadApk = downloadApk;
	}

	@Override
	public void handleMessage(Message msg) {
		if(!Thread.currentThread().isInterrupted() && msg.what == 100){
			downloadApk.remoteViews.setTextViewText(R.id.notificationTitle, downloadApk.fileName);
			downloadApk.remoteViews.setTextViewText(R.id.notificationPercent, "100%");
			downloadApk.remoteViews.setProgressBar(R.id.notificationProgress, 100, 100, false);
			
			downloadApk.notificationManager.notify(1222, downloadApk.notification);
			
			// Removing the pending task stops the one-second repost loop, so it cannot overwrite
			// the finished notification.
			downloadApk.handler.removeCallbacks(downloadApk.task);
			
			downloadApk.showCompleteNotification();
			
			downloadApk.installApk();
		}
		
		if(msg.what == 1){
			downloadApk.handler.post(downloadApk.task);
		}
		super.handleMessage(msg);
	}
}
