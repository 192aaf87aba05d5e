/*
 * Handles the clear-cache click by showing a loading dialog and starting a ClearCacheTask on a new
 * thread. It then dismisses the dialog and the popup and shows a completion toast.
 */
package com.normelor.shunheng.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.common.ReaderFontHelper;

class ClearCacheClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final PopupWindow window;

	ClearCacheClickListener(SettingActivity settingActivity, PopupWindow window) {
		this.activity = settingActivity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		Dialog dialog = GlobalApplication.createLoadingDialog(
				this.activity, "清理中，请稍后...");
		dialog.show();
		// The task runs asynchronously, so the lines below run right after start() without waiting
		// for the cache to be cleared.
		new Thread(new ClearCacheTask(this)).start();
		dialog.dismiss();
		this.window.dismiss();
		ReaderFontHelper.showToast(this.activity, "亲，缓存已清理完！");
	}
}
