/*
 * Refreshes the download notification's percentage and bar from the downloaded byte count. It then
 * reposts itself every second until DownloadHandler removes it.
 */
package com.normelor.shunheng.activity;

import com.normelor.shunheng.R;

class DownloadProgressRunnable implements Runnable {
	final DownloadApk downloadApk;

	DownloadProgressRunnable(DownloadApk downloadApk) {
		this.downloadApk = downloadApk;
	}

	public void run() {
		// Multiplying as long before dividing keeps precision. For example, 512000 of 2048000
		// bytes gives 25.
		int progress = (int) (downloadApk.downloadedBytes * 100L / downloadApk.contentLength);
		downloadApk.remoteViews.setTextViewText(R.id.notificationPercent, progress + "%");
		downloadApk.remoteViews.setProgressBar(R.id.notificationProgress, 100, progress, false);

		downloadApk.notificationManager.notify(1222, downloadApk.notification);

		downloadApk.handler.postDelayed(downloadApk.task, 1000);

	}
}
