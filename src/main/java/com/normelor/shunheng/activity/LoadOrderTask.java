/*
 * Fetches an order's details in the background and, on success, parses the value object into an
 * Order. It then fills SubmitOrderActivity's price, count and total fields. The activity's
 * loadingDialog is shown in onPreExecute and dismissed in onPostExecute on both outcomes. execute
 * takes the URL as params[0] and the JSON request body as params[1].
 */
package com.normelor.shunheng.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.entity.Order;
import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * DESCRIPTION: 加载订单数据
 */

class LoadOrderTask extends AsyncTask {
	final SubmitOrderActivity activity;
	ProgressDialog progressDialog = null;
	int status = -1;
	String message = null;
	protected HttpRequester api;

	LoadOrderTask(SubmitOrderActivity submitOrderActivity) {
		this.activity = submitOrderActivity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		api = new HttpRequester(params[0].toString());
		JSONObject result = null;
		JSONObject value;
		try {
			result = api.getJson((JSONObject) params[1]);
			status = JsonUtils.optInt(result, "status", -1);
			message = JsonUtils.optString(result, "message");
			// activity.order is replaced only on status 0 with a non-null value object. Otherwise
			// it keeps what it held before, possibly null.
			if (status == 0) {
				value = result.optJSONObject("value");
				if (value != null) {
					activity.order = (Order) JsonUtils.parseBean(value, Order.class);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the shared field rather than a local, and onPostExecute reads activity.order
		// directly.
		return activity.order;
	}


	@Override
	protected void onPostExecute(Object result) {

		super.onPostExecute(result);
		// "#.00" always prints two decimals but no leading zero below one: 12.5 becomes "12.50"
		// and 0.5 becomes ".50".
		DecimalFormat df = new DecimalFormat("#.00");

		if (activity.order != null) {
			// price must be numeric text, because parseDouble throws on null or non-numeric input.
			activity.priceText.setText(df.format(Double.parseDouble(activity.order.price)) + "元");
			activity.numText.setText(activity.order.count);
			activity.totalText.setText(activity.order.total + "元");

			activity.app.setNickname(activity.order.count);
			activity.app.setAvatarUrl(activity.order.price);
			activity.app.setEmail(activity.order.total);
			activity.app.setAuthToken(activity.order.id);
			Log.e("orderId", activity.app.getAuthToken());
		} else {
			GlobalApplication.showToast("获取数据失败，请稍后重试！");
		}

		// Dismissed on both branches, matching the show in onPreExecute.
		activity.loadingDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.loadingDialog.show();
	}

}
