/*
 * A password-recovery screen. OK checks connectivity and the email format, stores the email as the
 * shared user's name and posts it as JSON through ForgetTask; Cancel finishes the activity.
 * showMessageDialog shows a titled dialog whose confirm button goes to ForgetDismissListener.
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

public class ForgetActivity extends StatActivity implements View.OnClickListener {
	EditText emailInput = null;
	Button okButton = null;
	Button cancelButton = null;
	GlobalApplication application = null;
	User user = null;
	boolean sent;


	private void bindViews() {
		emailInput = (EditText) findViewById(R.id.et_forget_email);
		okButton = (Button) findViewById(R.id.btn_forget_ok);
		cancelButton = (Button) findViewById(R.id.btn_forget_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	final void showMessageDialog(String message) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle("忘记密码");
		builder.setPositiveButton("确定", new ForgetDismissListener(this));
		builder.create().show();
	}

	/**
	 * Each failed check only shows a long toast and sends nothing; the email is trimmed before
	 * User.checkEmail sees it.
	 */
	private void submitEmail() {
		boolean isConnected = application.isNetworkAvailable();
		if (!isConnected) {
			Toast.makeText(this, "网络未连接。", Toast.LENGTH_LONG).show();
		} else {

			String email = emailInput.getText().toString().trim();
			boolean isEmail = User.checkEmail(email);
			if (!isEmail) {
				Toast.makeText(this, "请输入正确的邮箱格式，如xxx＠xxx.com",
						Toast.LENGTH_LONG).show();
			} else {
				user.setUserName(email);
				//发送JSON数据  请求找回密码
				postJson("http://api.example:9480/scient/common/findPwdAction.action", user.getUserName(), null,
						null);
			}
		}
	}

	// 发送JSON数据
	public void postJson(String url, String uN, String oP, String nP) {
		// userName is always set. With nP present, oldPwd=oP and pwd=nP; with only oP present,
		// pwd=oP. submitEmail passes both as null, so the body is just {"userName": email}. On a
		// JSONException the trace is printed and nothing is sent.
		final JSONObject json = new JSONObject();
		try {
			json.put("userName", uN);
			if (nP != null) {
				json.put("oldPwd", oP);
				json.put("pwd", nP);
			} else if (oP != null) {
				json.put("pwd", oP);
			}
			ForgetTask task=new ForgetTask(this);
			task.execute(url, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 按钮响应事件处理
	@Override
	public void onClick(View v) {
		if (v == okButton) {
			submitEmail();
		} else if (v == cancelButton) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before bindViews looks up its views, and user is fetched before any
		// click can reach submitEmail.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forget_paswd);
		application = (GlobalApplication) getApplication();
		user = application.getUser();

		bindViews();
	}

}
