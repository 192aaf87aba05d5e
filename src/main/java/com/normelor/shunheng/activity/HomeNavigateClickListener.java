package com.normelor.shunheng.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class HomeNavigateClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final PopupWindow window;

	HomeNavigateClickListener(SettingActivity settingActivity, PopupWindow paramPopupWindow) {
		this.activity = settingActivity;
		this.window = paramPopupWindow;
	}

	@Override
	public void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.putExtra("setting", "5");
		localIntent.setClass(this.activity, MainActivity.class);
		localIntent.setFlags(67108864);
		this.activity.startActivity(localIntent);
		this.window.dismiss();
	}
}
