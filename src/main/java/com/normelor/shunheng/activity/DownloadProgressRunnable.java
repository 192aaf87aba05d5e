package com.normelor.shunheng.activity;

import com.normelor.shunheng.R;

class DownloadProgressRunnable implements Runnable {
	final DownloadApk downloadApk;

	DownloadProgressRunnable(DownloadApk downloadApk) {
		this.downloadApk = downloadApk;
	}

	public void run() {
		int progress = (int) (downloadApk.DownedBytes * 100L / downloadApk.contentLength);
		downloadApk.rv.setTextViewText(R.id.notificationPercent, progress + "%");
		downloadApk.rv.setProgressBar(R.id.notificationProgress, 100, progress, false);

		downloadApk.nm.notify(1222, downloadApk.nf);

		downloadApk.handler.postDelayed(downloadApk.task, 1000);

	}
}
