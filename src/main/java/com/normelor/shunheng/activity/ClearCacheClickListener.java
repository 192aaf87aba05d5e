package com.normelor.shunheng.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.common.ReaderFontHelper;

class ClearCacheClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final PopupWindow window;

	ClearCacheClickListener(SettingActivity settingActivity, PopupWindow paramPopupWindow) {
		this.activity = settingActivity;
		this.window = paramPopupWindow;
	}

	@Override
	public void onClick(View paramView) {
		Dialog localDialog = GlobalApplication.createLoadingDialog(
				this.activity, "清理中，请稍后...");
		localDialog.show();
		new Thread(new ClearCacheTask(this)).start();
		localDialog.dismiss();
		this.window.dismiss();
		ReaderFontHelper.showToast(this.activity, "亲，缓存已清理完！");
	}
}
