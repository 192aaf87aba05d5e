package com.normelor.shunheng.activity;

import android.view.View;
import android.widget.PopupWindow;

class HideClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final PopupWindow window;

	HideClickListener(SettingActivity settingActivity, PopupWindow paramPopupWindow) {
		this.activity = settingActivity;
		this.window = paramPopupWindow;
	}

	@Override
	public void onClick(View paramView) {
		this.window.dismiss();
	}
}
