/*
 * Fetches the user's periodicals in the background. On status 0 with a non-empty "value" array, it
 * replaces SharedSession.bookOperations with the parsed BookOperation list. Parsing and that
 * static write both happen in doInBackground, which always returns null, so onPostExecute only
 * logs.
 */
package com.normelor.shunheng;

import android.os.AsyncTask;
import android.util.Log;

import com.normelor.shunheng.activity.SharedSession;
import com.normelor.shunheng.entity.BookOperation;
import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class QueryPeriodicalTask extends AsyncTask<Object,Void, Object> {

	final GlobalApplication application ;
	QueryPeriodicalTask(GlobalApplication application) {
		this.application =   application;
	}
	int status = -1;
	String message = null;
	protected HttpRequester client;

 	@Override
	protected Object doInBackground(Object... params) {
		JSONObject result = null;
		client = new HttpRequester(params[0].toString());
		try {
			JSONObject okParams = (JSONObject) params[1];
			result = client.getJsonWithParams(okParams);
			Log.i("TAG", result.toString());
			status = JsonUtils.optInt(result, "status", -1);
			this.message = JsonUtils.optString(result, "message");
			if (0 == status) {
				JSONArray array = result.optJSONArray("value");
				// A missing or empty array leaves the previous SharedSession.bookOperations in
				// place.
				if (array != null) {
					if (array.length() > 0) {
						SharedSession.bookOperations = JsonUtils.parseBeanList(array,BookOperation.class);
					}
				}

			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;

	}

	@Override
	protected void onPostExecute(Object response) {
		super.onPostExecute(response);
		Log.i("GlobalApplication", "登录成功！");
 	}

}
