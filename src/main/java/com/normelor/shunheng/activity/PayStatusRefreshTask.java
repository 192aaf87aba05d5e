/*
 * Refreshes the book operation list after a payment. onPreExecute shows a progress dialog. The
 * worker posts the JSON body in params[1] to the URL in params[0] and, on status 0 with a
 * non-empty "value" array, replaces SharedSession.bookOperations with the parsed list.
 * onPostExecute closes the dialog and shows the payment-success alert after every run.
 */
package com.normelor.shunheng.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.normelor.shunheng.entity.BookOperation;
import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class PayStatusRefreshTask extends
		AsyncTask<Object, Object, Object> {
	final PayOrderActivity activity;
	int status = -1;
	String message = null;
	/**
	 * Created in onPreExecute on the UI thread and dismissed in onPostExecute; the null and
	 * isShowing checks cover a dialog that is not on screen.
	 */
	ProgressDialog progressDialog = null;

	PayStatusRefreshTask(PayOrderActivity payOrderActivity) {
		activity = payOrderActivity;
	}

	protected HttpRequester httpRequest;

	@Override
	protected Object doInBackground(Object... params) {
		httpRequest = new HttpRequester(params[0].toString());
		try {
			JSONObject jsonObject = (JSONObject) params[1];
			JSONObject json = httpRequest
					.getJsonWithParams(jsonObject);
			Log.i("TAG", json.toString());

			status = JsonUtils.optInt(json, "status", -1);
			message = JsonUtils.optString(json, "message");
			// A missing or empty array leaves the previous shared list in place.
			if (status == 0) {
				JSONArray jsonArray = json.optJSONArray("value");
				if (jsonArray != null && jsonArray.length() > 0) {
					SharedSession.bookOperations = JsonUtils
							.parseBeanList(jsonArray,
									BookOperation.class);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		activity.showAlert(activity, "提示",
				"支付成功!", R.drawable.infoicon);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(
				activity);
		progressDialog.setMessage("正在刷新状态中。。。");
		progressDialog.show();
	}
}
