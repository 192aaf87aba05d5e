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

			JSONObject json = new JSONObject(jsonStr);
			activity.unusedString2 = json.getString("message");
			activity.unusedInt2 = json.getInt("status");
			activity.unusedString3 = json.getString("value");
			if (activity.unusedInt2 == 0) {
				activity.handler.sendEmptyMessage(0);
			} else {
				activity.handler.sendEmptyMessage(1);
			}
			Log.d("setting", "message==" + activity.unusedString2 + " status==" + activity.unusedInt2 + "  appurl==" + activity.unusedString3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
