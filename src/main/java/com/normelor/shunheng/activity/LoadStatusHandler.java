/*
 * Turns numeric message codes into UI changes on the owning loader's progress bar and image view
 * and on the activity's dialog. Codes 0 and 1 show and hide the spinner, 2 shows the dialog, and 3
 * shows a failure toast, puts the placeholder back in the image view and hides the spinner.
 */
package com.normelor.shunheng.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.normelor.shunheng.GlobalApplication;

class LoadStatusHandler extends Handler {

	final PageImageLoader host;

	LoadStatusHandler(PageImageLoader host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes other than 0 to 3 match no case and are ignored, and each case checks the current
		// visibility first so repeated messages change nothing.
		switch (msg.what) {
		case 0: // 显示加载视图
			if (host.progressBar != null
					&& host.progressBar.getVisibility() == View.GONE)
				host.progressBar.setVisibility(View.VISIBLE);
			break;
		case 1: // 隐藏加载视图
			if (host.progressBar != null
					&& host.progressBar.getVisibility() == View.VISIBLE)
				host.progressBar.setVisibility(View.GONE);
			break;
		case 2: // 试读结束，显示提示框
			if (host.adapter.activity.progressDialog != null
					&& !host.adapter.activity.progressDialog.isShowing())
				host.adapter.activity.progressDialog.show();
			break;
		case 3: // 获取失败，重新加载
			GlobalApplication.showToast("获取数据失败，请稍后重试！");
			host.adapter.activity.pageLoader.showPlaceholder(host.imageView);
			if (host.progressBar != null
					&& host.progressBar.getVisibility() == View.VISIBLE)
				host.progressBar.setVisibility(View.GONE);
			break;
		}
	}

}
