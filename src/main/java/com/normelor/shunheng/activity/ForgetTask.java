/*
 * Posts a forgotten-password request in the background and reports the reply through
 * ForgetActivity's message dialog. execute must receive the URL as params[0] and the JSON body as
 * params[1]. onPreExecute shows a progress dialog that onPostExecute dismisses. Status 0 sets the
 * activity's sent flag, so ForgetDismissListener finishes the activity when the dialog closes.
 */
package com.normelor.shunheng.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONObject;

class ForgetTask extends AsyncTask {
	final ForgetActivity activity;
	ProgressDialog progressDialog = null;
	protected HttpRequester api;
	int status = -1;
	String message = "";

	ForgetTask(ForgetActivity forgetActivity) {
		activity = forgetActivity;
	}

	protected Object doInBackground(Object[] params) {
		api = new HttpRequester(params[0].toString());
		JSONObject result = null;
		try {
			// Any failure returns null, which onPostExecute reports as a network problem. This
			// includes a null reply, which makes toString throw.
			result = api.getJson((JSONObject) params[1]);
			Log.i("ForgetActivity", result.toString());
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	protected void onCancelled() {
		super.onCancelled();
	}

	protected void onPostExecute(Object response) {
		super.onPostExecute(response);
		if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
			this.progressDialog.dismiss();
		}
		JSONObject result = (JSONObject) response;
		if (result == null) {
			this.activity.showMessageDialog("请检查网络连接。");
			return;
		}
		Log.i("ForgetActivity", result.toString() + "---result");
		try {
			// If parsing throws, status keeps its previous value (-1 at first) and the failure
			// branch is taken.
			this.status = JsonUtils.optInt(result, "status", -1);
			this.message = JsonUtils.optString(result, "message");
			Log.i("ForgetActivity", "request status result: " + this.status);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both branches show the server's message; only success marks the activity as sent.
		if (this.status == 0) {
			this.activity.sent = true;
			this.activity.showMessageDialog(this.message);
		} else {
			this.activity.showMessageDialog(this.message);
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new ProgressDialog(this.activity);
		this.progressDialog.setMessage("正在处理，请稍候。。。");
		this.progressDialog.show();
	}

	protected void onProgressUpdate(Object[] params) {
		super.onProgressUpdate(params);
	}
}
