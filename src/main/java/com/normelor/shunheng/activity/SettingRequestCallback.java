/*
 * Parses the update-check reply into SettingActivity's downloadMessage, downloadState and
 * downloadUrl. It then signals the handler with what 0 for status 0 and what 1 for any other
 * status.
 */
package com.normelor.shunheng.activity;

import android.util.Log;

import com.normelor.shunheng.http.RequestListener;

import org.json.JSONObject;

class SettingRequestCallback implements RequestListener {
	final SettingActivity activity;

	SettingRequestCallback(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onRequestServerBegin() {
		Log.d("setting", "....... request start....");
	}

	@Override
	public void onRequestServerEnd(Object obj) {
		String jsonStr = String.valueOf(obj);
		Log.d("setting", "....... jsonStr...." + jsonStr);
		Log.d("setting", "....... request end....");
		try {

			// A reply that is not JSON, or lacks message, status or value, throws before any
			// handler message is sent. Fields assigned before the failing key keep their new
			// values.
			JSONObject json = new JSONObject(jsonStr);
			activity.downloadMessage = json.getString("message");
			activity.downloadState = json.getInt("status");
			activity.downloadUrl = json.getString("value");
			if (activity.downloadState == 0) {
				activity.handler.sendEmptyMessage(0);
			} else {
				activity.handler.sendEmptyMessage(1);
			}
			Log.d("setting", "message==" + activity.downloadMessage + " status==" + activity.downloadState + "  appurl==" + activity.downloadUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
