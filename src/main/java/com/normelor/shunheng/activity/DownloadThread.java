/*
 * Runs the download off the UI thread, with handler messages on either side. It sends 1 before
 * downloadFile to start progress updates, and 100 only after downloadFile returns normally.
 */
package com.normelor.shunheng.activity;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class DownloadThread extends Thread {
	final DownloadApk downloadApk;

	DownloadThread(DownloadApk downloadApk) {
		this.downloadApk = downloadApk;
	}

	@Override
	public void run() {
		try {
			downloadApk.sendHandlerMessage(1);
			downloadApk.downloadFile(downloadApk.url, downloadApk.storageDir);
			downloadApk.sendHandlerMessage(100);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
