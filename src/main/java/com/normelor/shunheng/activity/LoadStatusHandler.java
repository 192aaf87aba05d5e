package com.normelor.shunheng.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.normelor.shunheng.GlobalApplication;

/**
 * Handles the numeric status codes that PageFetchTask posts, so the view changes run on the
 * handler's thread rather than on the background thread.
 */
class LoadStatusHandler extends Handler {

	final ResourceHost host;

	LoadStatusHandler(ResourceHost host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 显示加载视图
			if (host.loadingView != null
					&& host.loadingView.getVisibility() == View.GONE)
				host.loadingView.setVisibility(View.VISIBLE);
			break;
		case 1: // 隐藏加载视图
			if (host.loadingView != null
					&& host.loadingView.getVisibility() == View.VISIBLE)
				host.loadingView.setVisibility(View.GONE);
			break;
		case 2: // 试读结束，显示提示框
			if (host.fragment.hostActivity.progressDialog != null
					&& !host.fragment.hostActivity.progressDialog.isShowing())
				host.fragment.hostActivity.progressDialog.show();
			break;
		// Code 3 retries by asking the page loader for the same key again; the loading view is
		// hidden and the toast is shown on every failure.
		case 3: // 获取失败，重新加载
			GlobalApplication.showToast("获取数据失败，请稍后重试！");
			host.fragment.hostActivity.pageLoader.fetch(host.pageKey);
			if (host.loadingView != null
					&& host.loadingView.getVisibility() == View.VISIBLE)
				host.loadingView.setVisibility(View.GONE);
			break;
		}
	}

}
