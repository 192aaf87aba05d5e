/*
 * Keeps navigation inside the WebView, except tel: links, which go to the system through an
 * ACTION_VIEW intent.
 */
package com.normelor.shunheng.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewLinkClient extends WebViewClient {
	final WebViewAy webViewActivity;

	WebViewLinkClient(WebViewAy webViewAy) {
		super();
		this.webViewActivity = webViewAy;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		System.out.println("WebView UrlLoading===" + url);
		if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			webViewActivity.startActivity(intent);

		} else {
			view.loadUrl(url);
		}
		// Returning true tells the WebView the URL was handled here, so it does not load it again
		// itself.
		return true;
	}
}
