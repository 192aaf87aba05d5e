/*
 * Shows a web page whose address comes from the "url" intent extra, in a WebView with JavaScript
 * on and caching off. onCreate sets the layout first so initViews can find the views, reads the
 * URL, and loads it only if one was given.
 */
package com.normelor.shunheng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebViewAy extends Activity {
	private WebView webView;
	private String url = null;
	ProgressBar progressBar;
	
	private void initViews() {

		progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
		webView = (WebView) this.findViewById(R.id.webView);
		webView.setFocusableInTouchMode(true);
	    WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// 设置Web视图
		webView.setWebViewClient(new WebViewLinkClient(this));
		webView.setWebChromeClient(new WebProgressChromeClient(this));
		
	}
	
	private String readUrl(){
		Bundle bundle = this.getIntent().getExtras();
		
		if(bundle != null){
			/** 
			* intent传递过来的url
			*/
			url = bundle.getString("url");
			System.out.println("url======"+url);
			
		}
		
		// Returns null when the intent has no extras or no "url" entry; the field is also set for
		// onCreate to read.
		return url;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.webview_activity);
		
		/**
		 * 读取url, 初始化view
		 */
		readUrl();
		initViews();
		
		if(url != null){
			webView.loadUrl(url);
		}
	}
}
