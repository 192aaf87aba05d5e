/*
 * Runs off the UI thread to clear the activity helper's memory and disk caches. It then deletes
 * the "SFW" entry under ReaderFontHelper's cache path.
 */
package com.normelor.shunheng.activity;

import com.normelor.shunheng.common.FileUtils;
import com.normelor.shunheng.common.ReaderFontHelper;

class ClearCacheTask implements Runnable {
	final ClearCacheClickListener owner;

	ClearCacheTask(ClearCacheClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.activity.helper.clearMemoryCache();
		this.owner.activity.helper.clearDiskCache();

		String path = ReaderFontHelper.getCachePath() + "/" + "SFW";
		FileUtils.deleteFile(path);
	}
}
