/*
 * Presents a sign-in screen that copies the typed name and password onto the application's shared
 * User and posts them as JSON to the login endpoint through LoginRequestTask. The "sfw"
 * preferences file holds the auto-login flag and the saved name and password. When the flag is
 * set, setupViews fills both fields from that file and logs in at once, before the user taps
 * anything. Login taps pass through the canClick gate, while the register and forget buttons only
 * open their own activities.
 */
package com.normelor.shunheng.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.entity.User;
import com.baidu.mobstat.StatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends StatActivity implements View.OnClickListener {

	EditText nameEdit = null;
	EditText passwordEdit = null;
	Button loginButton = null;
	Button registerButton = null;
	Button forgetButton = null;
	CheckBox autoLoginBox = null;
	GlobalApplication application = null;
	User user = null;
	/**
	 * Returned by login; this class never assigns it after its initial -1.
	 */
	int resultCode = -1;
	/**
	 * Gate for the login button: onCreate sets it true and the first click clears it, so later
	 * taps are ignored until something sets it true again.
	 */
	boolean canClick = true;
	ProgressDialog progressDialog = null;
	String lastMessage = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		application = (GlobalApplication) getApplication();
		user = application.getUser();
		canClick = true;
		findViews();
		setupViews();
	}

	/**
	 * setCancelable(false) keeps the back key from dismissing the dialog, so only the 确定 button,
	 * handled by ExitDialogListener, closes it.
	 */
	void showMessage(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle("登录信息");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new ExitDialogListener(this));
		Dialog dialog = builder.create();
		dialog.show();
	}

	private void findViews() {

		nameEdit = (EditText) findViewById(R.id.et_name);
		passwordEdit = (EditText) findViewById(R.id.et_paswd);
		loginButton = (Button) findViewById(R.id.btn_load);
		registerButton = (Button) findViewById(R.id.btn_register);
		forgetButton = (Button) findViewById(R.id.btn_forget);
		autoLoginBox = (CheckBox) findViewById(R.id.isAutoLogin);
	}

	private void setupViews() {
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgetButton.setOnClickListener(this);
		// The listener is attached only at the end of this method, so this programmatic setChecked
		// does not reach RememberPasswordListener.
		autoLoginBox.setChecked(isAutoLogin());
		Log.i("LoginActivity", this.getSharedPreferences("sfw", Context.MODE_PRIVATE).getString("name", ""));
		// The saved name and pass (empty strings if absent) go into the fields first because
		// doLogin reads its input from the fields, not from preferences.
		if (isAutoLogin()) {
			nameEdit.setText(this.getSharedPreferences("sfw", Context.MODE_PRIVATE).getString("name", ""));
			passwordEdit.setText(this.getSharedPreferences("sfw", Context.MODE_PRIVATE).getString("pass", ""));
			doLogin();
		}
		autoLoginBox.setOnCheckedChangeListener(new RememberPasswordListener(this));
	}

	private void doLogin() {
		if (!application.isNetworkAvailable()) {
			Toast.makeText(this, "网络未连接。", Toast.LENGTH_LONG).show();
		} else {
			String name = nameEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();

			if (name.contains("@")) {
				user.setUserEmail(name);
			} else {
				user.setUserName(name);
			}

			user.setPassword(password);
			login("http://www.periodical.example:9480/scient/common/loginAction.action", name, password, null);
		}
	}

	/**
	 * get my periodical list
	 */
	final void queryPeriodicals() {
		// Posts {"type":1,"userName":...} to the my-periodicals endpoint via LoginTask; without a
		// network it only shows a toast and sends nothing.
		JSONObject object=new JSONObject();
		try {
			if (application.isNetworkAvailable()) {
				object.put("type", 1);
				object.put("userName", application.getUserName());
				new LoginTask(this)
						.execute("http://www.periodical.example:9480/scient/periodical/queryMyPeriodicalAction.action",
								object);

			} else {
				GlobalApplication.showToast("请检查网络");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	
	}

	/**
	 * 发送登录请求（passwordNew不为空时同时发送旧密码和新密码）
	 * 
	 * @return resultCode
	 */
	public int login(String urlStr, String userName, String passwordOld,
			String passwordNew) {

		// A non-null passwordNew sends oldPwd and pwd, otherwise pwd alone, and only userName if
		// both are null. The method returns resultCode as it stands once the task has been
		// started; it does not set that field itself.
		JSONObject userInfo = new JSONObject();
		try {
			userInfo.put("userName", userName);
			if (passwordNew != null) {
				userInfo.put("oldPwd", passwordOld);
				userInfo.put("pwd", passwordNew);
			} else if (passwordOld != null) {
				userInfo.put("pwd", passwordOld);
			}

			new LoginRequestTask(this).execute(urlStr, userInfo);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return this.resultCode;
	}

	/**
	 * @param key
	 * @param value
	 */
	public void saveString(String key, String value) {
		// The preference helpers all use the "sfw" file, the same one setupViews reads for
		// auto-login; commit writes before returning.
		SharedPreferences sp = this.getSharedPreferences(
				"sfw", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void saveAutoLogin(boolean isAutoLogin) {
		SharedPreferences sp = this.getSharedPreferences(
				"sfw", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isautologin", isAutoLogin);
		editor.commit();
	}

	public boolean isAutoLogin() {
		return this.getSharedPreferences("sfw",
				Context.MODE_PRIVATE).getBoolean("isautologin",
				false);
	}

	@Override
	public void onClick(View v) {
		if (v == loginButton) {
			if (canClick) {
				canClick = false;
				doLogin();
			}
		} else if (v == registerButton) {
			Intent registerIntent = new Intent();
			registerIntent.setClass(this, RegisterActivity.class);
			startActivity(registerIntent);
		} else if (v == forgetButton) {
			Intent forgetIntent = new Intent();
			forgetIntent.setClass(this, ForgetActivity.class);
			startActivity(forgetIntent);
		}
	}
}
