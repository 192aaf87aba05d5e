/*
 * Runs a login request in the background. doInBackground sends the JSON body to the URL given as
 * the first argument and returns the parsed reply, or null on any failure. onPostExecute, on the
 * main thread, reads status and message and updates the application. Status 0 marks the user as
 * logged in, stores the name and password again and starts the periodical query; status 1 passes
 * the user name to the User's own request method with another endpoint.
 */
package com.normelor.shunheng;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONObject;

class LoginTask extends AsyncTask<Object,Void, Object> {

	final GlobalApplication application;
	ProgressDialog progressDialog = null;
	protected HttpRequester client;

	LoginTask(final GlobalApplication application) {
		this.application = application;
	}

	/**
	 * Starts at -1, so a reply without a status field falls through both branches and changes
	 * nothing.
	 */
	int status = -1;
	String message = "";

	@Override
	protected Object doInBackground(Object... params) {
		JSONObject result = null;
		client = new HttpRequester(params[0].toString());
		try {
			JSONObject okParams = (JSONObject) params[1];
			result = client.getJsonWithParams(okParams);
			// A null reply makes toString throw, and the catch then returns null.
			Log.i("GlobalApplication", result.toString());
		} catch (Exception exception) {
			exception.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object response) {
		super.onPostExecute(response);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		JSONObject result = (JSONObject) response;
		if (result == null) {
			// A failed request only shows a short toast; the login state stays as it was.
			Toast.makeText(application.getBaseContext(), "m",
					Toast.LENGTH_SHORT).show();
		} else {
			Log.i("GlobalApplication", result.toString()+"---result" );
			try {
				status = JsonUtils.optInt(result, "status", -1);
				message = JsonUtils.optString(result, "message");
				Log.i("GlobalApplication", "request status result: " + status + " message: " + message);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			if (0 == status) {
				Log.i("GlobalApplication","登录成功！");
				application.setLogined(true);
				// Storing the same values again through the setters also copies the name into
				// SharedSession.userName.
				application.setUserName(application.user.getUserName());
				application.setPassword(application.user.getPassword());
				application.queryPeriodicals();
			} else	if (1 == status){
				application.user.sendLoginRequestAndProcessResult("http://www.periodical-server.example:9480/scient/common/existsUserAction.action", application.user.getUserName(), null, null);
			
			}
		}
	}

}
