/*
 * Runs a registration request off the UI thread. onPreExecute shows a progress dialog,
 * doInBackground posts the JSON body to the URL, and onPostExecute dismisses the dialog, shows the
 * server's message and marks the activity registered when status is 0.
 */
package com.normelor.shunheng.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONObject;

class RegisterTask extends AsyncTask {

	final RegisterActivity activity;
	ProgressDialog progressDialog = null;
	protected HttpRequester requester;
	/**
	 * Stays -1 when the reply has no status, so such a reply counts as a failure.
	 */
	int status = -1;
	String message = "";

	RegisterTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// params[0] is the URL and params[1] the JSON body; any exception, including a null reply
		// reaching toString, returns null, which onPostExecute reports as a network problem.
		String url = params[0].toString();
		this.requester = new HttpRequester(url);
		JSONObject result = null;
		try {
			JSONObject json = (JSONObject) params[1];
			result = requester.postJson(json);
			Log.i("RegisterActivity", result.toString());
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// 去掉本次请求的进度提示条
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// 取得返回结果，若无网络，则提示
		JSONObject json = (JSONObject) result;
		if (json == null) {
			activity.showMessage("请检查网络连接。");
			return;
		}

		Log.i("RegisterActivity", json.toString() + "---result");
		try {
			status = JsonUtils.optInt(json, "status", -1);
			message = JsonUtils.optString(json, "message");
			Log.i("RegisterActivity", "request status result: " + status);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 请求成功
		if (status == 0) {
			activity.showMessage(message);
			Log.i("RegisterActivity", "注册成功！可以登陆星河阅读了，亲～");
			this.activity.registered = true;
		} else {// 注册失败
			activity.showMessage(message);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// 显示提示
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在注册，请稍候。。。");
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}
}
