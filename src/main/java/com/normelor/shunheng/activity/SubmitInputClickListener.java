/*
 * Validates feedback text from the popup's EditText before sending it with the activity's user
 * name. The popup stays open when input is rejected.
 */
package com.normelor.shunheng.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.normelor.shunheng.common.ReaderFontHelper;

class SubmitInputClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final EditText editText;
	private final PopupWindow window;

	SubmitInputClickListener(SettingActivity settingActivity, EditText editText, PopupWindow window) {
		this.activity = settingActivity;
		this.editText = editText;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		String newString = this.editText.getText().toString().trim();
		if (newString.equals("")) {
			ReaderFontHelper.showToast(this.activity, "您输入的内容不能为空!");
		} else {
			// Length is counted after trimming, in UTF-16 chars. Ten Chinese characters pass,
			// while "  abc  " (3 after trimming) is rejected.
			if (newString.length() < 10) {
				ReaderFontHelper.showToast(this.activity, "您输入的内容不能少于10个字符!");
			} else {
				this.activity.sendFeedback(this.activity.userName, newString);
				this.window.dismiss();
			}

		}

	}
}
