/*
 * Fills one pager page's image view, and the constructor starts the load at once. The bitmap comes
 * from the adapter's disk lookup when present. Otherwise the page detail is requested through
 * PageFetchTask when the network is up, or else a toast and the loading placeholder are shown.
 * Status messages 0 and 1 go to the handler around the load.
 */
package com.normelor.shunheng.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.normelor.shunheng.GlobalApplication;

import org.json.JSONException;
import org.json.JSONObject;

class PageImageLoader {
	final ReadPagerAdapter adapter;

	Handler handler;
	ProgressBar progressBar;
	ImageView imageView;

	public PageImageLoader(ReadPagerAdapter readPagerAdapter,
			ProgressBar progress, ImageView image, String page) {
		adapter = readPagerAdapter;
		handler = new LoadStatusHandler(this);
		progressBar = progress;
		imageView = image;
		loadPage(page);
	}

	private void loadPage(String page) {
		JSONObject ps = new JSONObject();
		try {
			// Sent before any path is chosen. The disk-hit and JSON-error paths send 1 from this
			// method; the fetch path does not.
			handler.sendEmptyMessage(0);
			Bitmap bmp = adapter.loadPageBitmap(page);
			if (bmp != null) {
				imageView.setImageBitmap(bmp);
				handler.sendEmptyMessage(1);
			} else if (adapter.activity.app.isNetworkAvailable()) {
				// load page data
				ps.put("periodicalId",
						adapter.activity.app.getLastTitle());
				ps.put("type", 1);
				ps.put("page", page);
				if (!TextUtils.isEmpty(SharedSession.userName)) {
					ps.put("userName", SharedSession.userName);
				}

				new PageFetchTask(this)
						.execute(
								"http://app-server.example:9480/scient/periodical/queryDetailPeriodicalAction.action",
								ps);
			} else {
				GlobalApplication.showToast("请检查网络");
				imageView.setImageResource(R.drawable.bookface_loading);
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(1);
			e.printStackTrace();
		}
	}
}
