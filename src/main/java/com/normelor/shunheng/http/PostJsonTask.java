package com.normelor.shunheng.http;

import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Posts one JSON object to its url in the background and hands the answer to the listener on the
 * UI thread.
 */
public class PostJsonTask extends AsyncTask<JSONObject, Void, JSONObject> {

	private final String url;
	private final RequestListener listener;

	public PostJsonTask(String url, RequestListener listener) {
		this.url = url;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the request starts.
		listener.onRequestServerBegin();
	}

	@Override
	protected JSONObject doInBackground(JSONObject... params) {
		try {
			// Only the first parameter is sent.
			return new HttpRequester(url).postJson(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		listener.onRequestServerEnd(result);
	}
}
