/*
 * Mirrors page load progress in WebViewAy's progress bar, showing the bar while loading and hiding
 * it at 100.
 */
package com.normelor.shunheng.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient{
	final WebViewAy webViewActivity;

	WebProgressChromeClient(WebViewAy webViewAy) {
		super();
		this.webViewActivity = webViewAy;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			this.webViewActivity.progressBar.setVisibility(View.GONE);
		} else {
			this.webViewActivity.progressBar.setVisibility(View.VISIBLE);
		}
		// Progress is set even at 100, so the hidden bar keeps its final value until the next
		// load.
		this.webViewActivity.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);

	}
}
