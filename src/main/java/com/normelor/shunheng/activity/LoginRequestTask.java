/*
 * Sends the login request in the background and interprets the reply for LoginActivity on the UI
 * thread. onPreExecute creates and shows the activity's progress dialog, which onPostExecute
 * dismisses before examining the result. Status 0 stores the returned user name, saves the server
 * message and calls queryPeriodicals. Status 1 shows the message and sets canClick back to true.
 * execute expects the URL in params[0] and the JSON body in params[1].
 */
package com.normelor.shunheng.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONObject;

class LoginRequestTask extends AsyncTask {
	final LoginActivity activity;
	protected HttpRequester api;
	int status = -1;
	String message = "";

	LoginRequestTask(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		api = new HttpRequester(params[0].toString());
		JSONObject result = null;

		try {
			result = api.getJson((JSONObject) params[1]);
			// A null reply makes toString throw, so it is handled like a network error and null is
			// returned.
			Log.i("LoginActivity", result.toString());

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	protected void onCancelled() {
		// Cancellation re-enables clicking, since onPostExecute will not run.
		this.activity.canClick = true;
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object response) {
		super.onPostExecute(response);
		if ((this.activity.progressDialog != null)
				&& (this.activity.progressDialog.isShowing())) {
			this.activity.progressDialog.dismiss();
		}
		JSONObject result = (JSONObject) response;
		if (result == null) {
			this.activity.showMessage("网络未连接！");
		} else {
			Log.i("LoginActivity", result.toString() + "---result");
			try {
				// A parse failure leaves status at its prior value (-1 at first), which matches
				// neither branch below.
				this.status = JsonUtils.optInt(result, "status", -1);
				this.message = JsonUtils.optString(result, "message");

				Log.i("LoginActivity", "request status result: " + this.status
						+ " message: " + this.message);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (this.status == 0) {
				// value holds a JSON object as text; if it cannot be parsed, the user name is
				// stored as an empty string.
				String userResult = JsonUtils.optString(result, "value");
				String userNameString = "";

				try {
					userNameString = JsonUtils.optString(new JSONObject(userResult), "userName");
				} catch (Exception e) {
				}

				this.activity.user.setUserName(userNameString);

				this.activity.lastMessage = this.message;
				this.activity.queryPeriodicals();
			} else if (this.status == 1) {

				if (this.activity.user.sendLoginRequestAndProcessResult("http://server.example:9480/scient/common/existsUserAction.action",
						this.activity.user.getUserName(), null, null) == 0) {
					this.activity.showMessage(this.message);
				} else {
					this.activity.showMessage(this.message);
				}
				this.activity.canClick = true;
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.progressDialog = new ProgressDialog(
				this.activity);
		this.activity.progressDialog.setMessage("正在登录中。。。");
		this.activity.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object[] params) {
		super.onProgressUpdate(params);
	}
}
