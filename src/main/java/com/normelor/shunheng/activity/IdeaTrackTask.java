/*
 * Posts a user's feedback text as a form with userName and content fields. It stores the server's
 * message and status on SettingActivity, then sends what 2 to the activity's handler to show the
 * outcome.
 */
package com.normelor.shunheng.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class IdeaTrackTask implements Runnable {
	final SettingActivity activity;
	private final String userName;
	private final String content;

	IdeaTrackTask(SettingActivity settingActivity,String userName,String content) {
		this.activity = settingActivity;
		this.userName = userName;
		this.content = content;
	}

	@Override
	public void run() {
		// 新建list，将输入的数据放入list内
		List params = new ArrayList();
		params.add(new BasicNameValuePair("userName", userName));
		params.add(new BasicNameValuePair("content", content));

		String url = "http://server.example:9480/scient/common/trackIdeaAction.action";

		String result = activity.dataHelper.postForm(url, params);
		Log.d("setting", "....... result...." + result);
		try {

			// A non-JSON reply, or one missing message or status, throws here. The catch sets
			// resultStatus to -1 and still sends message 2, so the handler is signalled on both
			// paths while resultMessage keeps its earlier value.
			JSONObject json = new JSONObject(result);
			activity.resultMessage = json.getString("message");
			activity.resultStatus = json.getInt("status");
			Log.d("setting", "message==" + activity.resultMessage + "status==" + activity.resultStatus);
			activity.handler.sendEmptyMessage(2);
		} catch (Exception e) {
			e.printStackTrace();
			activity.resultStatus = -1;
			activity.handler.sendEmptyMessage(2);
		}
	}
}
