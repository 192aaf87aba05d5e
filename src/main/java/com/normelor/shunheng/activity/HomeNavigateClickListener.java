/*
 * Returns to MainActivity with a "setting" extra of "5", then dismisses the popup.
 */
package com.normelor.shunheng.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class HomeNavigateClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final PopupWindow window;

	HomeNavigateClickListener(SettingActivity settingActivity, PopupWindow window) {
		this.activity = settingActivity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("setting", "5");
		intent.setClass(this.activity, MainActivity.class);
		// With CLEAR_TOP, activities above an existing MainActivity in the task are closed instead
		// of a new copy being stacked on them.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(intent);
		this.window.dismiss();
	}
}
