/*
 * Fetches one page's image address in the background and acts on it on the UI thread.
 * doInBackground sends the JSON parameters to the URL through HttpRequester, and onPostExecute
 * sends the reply's text to the image loader or turns it into handler codes 2 or 3.
 */
package com.normelor.shunheng.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONObject;

class PageFetchTask extends AsyncTask {

	final PageImageLoader host;

	PageFetchTask(PageImageLoader host) {
		this.host = host;
	}

	/**
	 * args[0] is the URL and args[1] a JSONObject; the message field is returned unless status is
	 * 0, when value replaces it, and any exception returns an empty string.
	 */
	protected String fetchPage(Object... args) {
		String url = args[0].toString();
		HttpRequester requester = new HttpRequester(url);

		String result = "";
		try {
			JSONObject json = (JSONObject) args[1];
			json = requester.getJsonWithParams(json);

			Log.i("TAG", json.toString());

			result = JsonUtils.optString(json, "message");

			// 请求成功
			int status = JsonUtils.optInt(json, "status", -1);
			if (status == 0) {
				result = JsonUtils.optString(json, "value");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	protected void showResult(String result) {
		super.onPostExecute(result);
		try {
			if (TextUtils.isEmpty(result))
				host.handler.sendEmptyMessage(3);
			else if ("你的试读页数已到，请登录或者购买此期刊！".equals(result))
				host.handler.sendEmptyMessage(2);
			else if (result.contains("http://"))
				host.adapter.activity.pageLoader.displayWithProgress(result,
						host.imageView, false, host.progressBar);
			else
				host.handler.sendEmptyMessage(3);
		} catch (Exception e) {
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchPage(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
