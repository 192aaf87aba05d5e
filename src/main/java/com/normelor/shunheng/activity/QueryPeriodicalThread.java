/*
 * Worker thread that queries the user's periodicals and posts the reply status to payResultHandler
 * as message type 2, where status 0 closes the pay screen. A missing status arrives as -1, and an
 * exception while building or sending the request posts nothing.
 */
package com.normelor.shunheng.activity;

import android.os.Message;
import android.util.Log;

import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONObject;

class QueryPeriodicalThread extends Thread {
	final PayOrderActivity activity;

	QueryPeriodicalThread(PayOrderActivity payOrderActivity) {
		activity = payOrderActivity;
	}

	@Override
	public void run() {
		HttpRequester httpRequest = new HttpRequester(
				"http://app-server.example:9480/scient/periodical/queryMyPeriodicalAction.action");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName",
					activity.app.getUserName());
			jsonObject.put("type", "1");
			JSONObject json = httpRequest
					.getJsonWithParams(jsonObject);
			Log.i("TAG1", "json==" + json.toString());

			int status = JsonUtils.optInt(json, "status", -1);
			Message message = new Message();
			message.obj = status;
			message.what = 2;
			// obj carries the boxed int that PayOrderResultHandler casts back to Integer.
			activity.payResultHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
