/*
 * Fetches the years that have back issues, stores them in SharedSession.beforeYears, and makes the
 * first one the activity's periodicalId. onPreExecute clears the shared list and shows the loading
 * dialog before the worker fills it. onPostExecute then calls loadOfflineBooks whether or not any
 * year was found.
 */
package com.normelor.shunheng.activity;

import android.os.AsyncTask;

import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class BeforeYearTask extends AsyncTask<Void, Void, Object> {
	final PeriodPubActivity activity;

	BeforeYearTask(PeriodPubActivity periodPubActivity) {
		activity = periodPubActivity;
	}

	protected Object queryYears(Void... params) {
		HttpRequester request = new HttpRequester(
				"http://app-server.example:9480/scient/periodical/queryBeforePeriodicalYearAction.action");
		try {
			JSONObject jsObject = request.getJson();
			int status = JsonUtils.optInt(jsObject, "status", -1);
			JsonUtils.optString(jsObject, "message");
			if (status == 0) {
				JSONArray jsonArray = jsObject.optJSONArray("value");
				if (jsonArray != null && jsonArray.length() > 0) {
					int len = jsonArray.length();
					for (int i = 0; i < len; i++) {
						Object tmpObj = jsonArray.opt(i);
						if (null != tmpObj) {
							String year = tmpObj.toString();
							// Each non-null array entry is added in its string form, so a numeric
							// year such as 2015 is stored as "2015".
							SharedSession.beforeYears.add(year);
						}
					}
				}
			}
			if (SharedSession.beforeYears != null && SharedSession.beforeYears.size()>0) {
				// The first year returned becomes the default selection for the following book
				// query.
				activity.periodicalId = (String) SharedSession.beforeYears.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Object doInBackground(Void... params) {
		return queryYears(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.loadOfflineBooks();
	}

	@Override
	protected void onPreExecute() {
		SharedSession.beforeYears.clear();
		activity.showLoading();
	}
}
