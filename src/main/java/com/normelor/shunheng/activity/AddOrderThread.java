/*
 * Sends the current order's id to the add-order endpoint on a background thread, then reports the
 * result to the activity's handler with msg.obj holding an Integer status. SubmitOrderHandler
 * treats 0 as success.
 */
package com.normelor.shunheng.activity;

import android.os.Message;

import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONObject;

/**
 * DESCRIPTION:创建订单请求
 */

class AddOrderThread extends Thread  {
	final SubmitOrderActivity activity;

	AddOrderThread(SubmitOrderActivity submitOrderActivity) {
		this.activity = submitOrderActivity;
	}

	@Override
	public void run() {

		String loginUrl = "http://server.example:9480/scient/order/addOrderAction.action";

		HttpRequester httpRequester = new HttpRequester(loginUrl);
		JSONObject result = null;
		// -1 is what the handler receives if the request or parsing throws before a status is
		// read.
		int statusResult = -1;

		JSONObject params = new JSONObject();
		try {
			params.put("orderId", activity.order.id);
			result = httpRequester.getJson(params);

			// A missing status field also maps to -1, so the handler's non-zero branch covers it.
			statusResult = JsonUtils.optInt(result, "status", -1);
			JsonUtils.optString(result, "message");
			Message msg = new Message();
			msg.obj = statusResult;
			activity.handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
			// The failure path also posts a message, with what 0 and the status in obj, so on both
			// paths the handler gets an Integer and dismisses its loading dialog.
			activity.handler.obtainMessage(0, statusResult).sendToTarget();
		}
	}
}
