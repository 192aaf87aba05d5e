/*
 * Deletes the current order after a click. onPreExecute shows a progress dialog, the worker posts
 * the removal request and returns its status, and onRemoved dismisses the dialog, toasts success
 * or failure and closes the screen with result 1118465.
 */
package com.normelor.shunheng.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONObject;

class RemoveOrderTask extends AsyncTask<Void, Void, Integer> {
	final RemoveOrderClickListener listener;

	ProgressDialog progressDialog = null;

	RemoveOrderTask(RemoveOrderClickListener removeOrderClickListener) {
		listener = removeOrderClickListener;
	}

	protected Integer removeOrder(Void... arg0) {
		HttpRequester httpRequest = new HttpRequester(
				"http://app-server.example:9480/scient/order/removeOrderAction.action");
		JSONObject jsonObject = new JSONObject();
		// Stays -1 when the request or parsing throws, which is reported as a failed removal.
		int status = -1;
		try {
			jsonObject.put("orderId",
					listener.activity.app.getAuthToken());
			JSONObject json = httpRequest
					.getJsonWithParams(jsonObject);
			Log.i("TAG1", "json==" + json.toString());

			status = JsonUtils.optInt(json, "status", -1);
			JsonUtils.optString(json, "message");
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	protected void onRemoved(Integer status) {
		// progressDialog is set in onPreExecute, which runs before onPostExecute calls this
		// method.
		progressDialog.dismiss();
		if (status == 0) {
			GlobalApplication.showToast("订单删除成功");
		} else {
			GlobalApplication.showToast("订单删除失败");
		}
		// The screen closes with the same result code whether or not the removal succeeded.
		listener.activity.setResult(1118465);
		listener.activity.finish();

	}

	@Override
	protected Integer doInBackground(Void... arg0) {
		return removeOrder(arg0);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onRemoved(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(listener.activity);
		progressDialog.setMessage("正在删除订单，请稍候。。。");
		progressDialog.show();
	}
}
