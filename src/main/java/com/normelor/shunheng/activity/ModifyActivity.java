/*
 * Lets a signed-in user change the password: submit checks the three fields locally, then
 * updatePassword posts the user name with the old and new passwords as JSON through ModifyTask.
 * showMessage builds an alert titled 修改密码 whose button is handled by ModifyDialogClickListener.
 */
package com.normelor.shunheng.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.entity.User;
import com.baidu.mobstat.StatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyActivity extends StatActivity implements View.OnClickListener {

	EditText originalPwdEdit = null;
	EditText newPwdEdit = null;
	EditText confirmPwdEdit = null;
	Button okButton = null;
	Button cancelButton = null;
	GlobalApplication application = null;
	User user = null;
	boolean modified = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_paswd);
		application = (GlobalApplication) getApplication();
		user = application.getUser();
		initViews();
	}

	private void initViews() {
		originalPwdEdit = (EditText) findViewById(R.id.et_original_paswd);
		newPwdEdit = (EditText) findViewById(R.id.et_new_paswd);
		confirmPwdEdit = (EditText) findViewById(R.id.et_confirm_paswd);
		okButton = (Button) findViewById(R.id.btn_modify_ok);
		cancelButton = (Button) findViewById(R.id.btn_modify_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	final void showMessage(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle("修改密码");
		// The dialog is left cancelable, so the back key can also close it without the listener
		// running.
		builder.setPositiveButton("确定", new ModifyDialogClickListener(this));
		Dialog dialog = builder.create();
		dialog.show();
	}

	private void submit() {
		if (!application.isNetworkAvailable()) {
			Toast.makeText(this, "网络未连接。", Toast.LENGTH_LONG).show();
		} else {
			// All three inputs are trimmed, so " abc " and "abc" count as the same password.
			String oldPwd = originalPwdEdit.getText().toString().trim();
			String newPwd = newPwdEdit.getText().toString().trim();
			String confirmPwd = confirmPwdEdit.getText().toString().trim();
			// Checks run in order: empty fields, then the old password against the one the
			// application holds, then the confirmation; the request is sent only if all pass.
			if (oldPwd.equals("") || newPwd.equals("") || confirmPwd.equals("")) {
				Toast.makeText(this, "请输入完整的信息。", Toast.LENGTH_LONG).show();
			} else if (!oldPwd.equals(application.getPassword())) {
				Toast.makeText(this, "原始密码不正确。请重新输入。", Toast.LENGTH_LONG)
						.show();
			} else if (!confirmPwd.equals(newPwd)) {
				Toast.makeText(this, "输入的密码不一致，请重新输入。", Toast.LENGTH_LONG)
						.show();
			} else {
				updatePassword("http://www.periodical.example:9480/scient/common/updateUserAction.action",
						application.getUserName(), oldPwd, newPwd);
			}
		}
	}

	/**
	 * 发送修改密码请求
	 */
	public void updatePassword(String urlStr, String userName,
			String passwordOld, String passwordNew) {
		JSONObject userInfo = new JSONObject();
		try {
			userInfo.put("userName", userName);
			// Called from submit the new password is never null, so the body is userName, oldPwd
			// and pwd; the other branches apply only to callers passing null.
			if (passwordNew != null) {
				userInfo.put("oldPwd", passwordOld);
				userInfo.put("pwd", passwordNew);
			} else if (passwordOld != null) {
				userInfo.put("pwd", passwordOld);
			}
			new ModifyTask(this).execute(urlStr, userInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			/**确认更新密码*/
			submit();
		} else if (v == cancelButton) {
			finish();
		}
	}
}
