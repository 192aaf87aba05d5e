/*
 * Click handler that only closes the popup window passed in at construction. The stored activity
 * is not used by onClick.
 */
package com.normelor.shunheng.activity;

import android.view.View;
import android.widget.PopupWindow;

class CloseClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final PopupWindow window;

	CloseClickListener(SettingActivity settingActivity, PopupWindow window) {
		this.activity = settingActivity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		this.window.dismiss();
	}
}
