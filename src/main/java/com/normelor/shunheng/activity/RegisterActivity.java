/*
 * Registration form with name, password and confirmation. OK runs submit and cancel finishes.
 * submit first checks the network, then the trimmed fields and the confirmation, and only then
 * starts RegisterTask, which posts userName and pwd to User.registerUrl. showMessage shows the
 * outcome with RegisterDismissListener on its button.
 */
package com.normelor.shunheng.activity;

import android.app.AlertDialog;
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

public class RegisterActivity extends StatActivity implements View.OnClickListener {

	EditText nameEdit = null;
	EditText passwordEdit = null;
	EditText confirmEdit = null;
	Button okButton = null;
	Button cancelButton = null;
	GlobalApplication application = null;
	/**
	 * Starts false. AccountTest expects it true after an accepted registration and false after a
	 * refused one.
	 */
	boolean registered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		application = (GlobalApplication) getApplication();
		nameEdit = (EditText) findViewById(R.id.et_name);
		passwordEdit = (EditText) findViewById(R.id.et_paswd);
		confirmEdit = (EditText) findViewById(R.id.et_confirm_paswd);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	final void showMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle("注册");
		builder.setPositiveButton("确定", new RegisterDismissListener(this));
		builder.create().show();
	}

	private void submit() {
		// Checked before the fields are read, so an offline user sees only this toast.
		if (!application.isNetworkAvailable()) {
			Toast.makeText(this, "网络未连接。", Toast.LENGTH_LONG).show();
			return;
		}
		// Trimming makes a field of only spaces count as empty, and the password is compared and
		// sent without its surrounding spaces.
		String name = nameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		String confirm = confirmEdit.getText().toString().trim();
		// Emptiness is checked before the match. Example: "abc123" against "abc124" passes this
		// test and then fails the next one.
		if (name.equals("") || password.equals("") || confirm.equals("")) {
			Toast.makeText(this, "请输入完整的信息。", Toast.LENGTH_LONG).show();
		} else if (!confirm.equals(password)) {
			Toast.makeText(this, "输入的密码不一致，请重新输入。", Toast.LENGTH_LONG).show();
		} else {
			JSONObject userInfo = new JSONObject();
			try {
				userInfo.put("userName", name);
				userInfo.put("pwd", password);
				new RegisterTask(this).execute(User.registerUrl, userInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// One listener serves both buttons, so it tells them apart by reference.
		if (v == okButton) {
			submit();
		} else if (v == cancelButton) {
			finish();
		}
	}
}
