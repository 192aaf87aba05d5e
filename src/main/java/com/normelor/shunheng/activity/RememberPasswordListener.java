/*
 * Keeps the auto-login preference and saved credentials in step with the checkbox. Checking saves
 * the trimmed name and password; unchecking overwrites both with empty strings.
 */
package com.normelor.shunheng.activity;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Toast;

class RememberPasswordListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	RememberPasswordListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String nameString;
		String passString;
		activity.saveAutoLogin(isChecked);
		if (isChecked) {
			nameString = activity.nameEdit.getText().toString().trim();
			passString = activity.passwordEdit.getText().toString().trim();
			// Empty fields undo the check: the box is unchecked, auto-login is saved as false, and
			// a toast asks for both values. setChecked(false) re-enters this listener with false,
			// which also clears the stored name and pass.
			if (TextUtils.isEmpty(nameString) || TextUtils.isEmpty(passString)) {
				activity.autoLoginBox.setChecked(false);
				activity.saveAutoLogin(false);
				Toast.makeText(activity.getApplicationContext(), "用户名或者密码不能为空",
						Toast.LENGTH_LONG).show();
			} else {
				activity.saveString("name", nameString);
				activity.saveString("pass", passString);
			}
		} else {
			activity.saveString("name", "");
			activity.saveString("pass", "");
		}
	}
}
