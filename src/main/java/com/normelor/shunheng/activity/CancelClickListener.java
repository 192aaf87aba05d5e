package com.normelor.shunheng.activity;

import android.view.View;
import android.widget.PopupWindow;

class CancelClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final PopupWindow window;

	CancelClickListener(SettingActivity settingActivity, PopupWindow paramPopupWindow) {
		this.activity = settingActivity;
		this.window = paramPopupWindow;
	}

	@Override
	public void onClick(View paramView) {
		this.window.dismiss();
	}
}
