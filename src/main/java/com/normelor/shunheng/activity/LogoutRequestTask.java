package com.normelor.shunheng.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Logs the given user out on whatever thread runs it. It posts the userName as a form through the
 * activity's dataHelper and parses the reply into activity.resultMessage and
 * activity.resultStatus. It then sends empty message 3, which SettingMessageHandler handles as the
 * logout result.
 */
class LogoutRequestTask implements Runnable {
    private final String userName;
    final SettingActivity activity;

    LogoutRequestTask(SettingActivity settingActivity, String userName) {
        activity = settingActivity;
        this.userName = userName;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userName", userName));
        // The reply is taken as a JSON string; it is only logged before parsing.
        String result = activity.dataHelper.postForm("http://www.server.example:9480/scient/common/logoutAction.action", params);

        Log.d("setting", "....... result...." + result);

        try {
            // If the reply is not valid JSON or lacks message or status, the catch below swallows
            // the error and no message is sent, so the screen is not updated.
            JSONObject jsonObject = new JSONObject(result);
            activity.resultMessage = jsonObject.getString("message");
            activity.resultStatus = jsonObject.getInt("status");
            Log.d("setting", "message==" + activity.resultMessage + "status==" + activity.resultStatus);
            // Sent only after both fields are written, so the handler reads this reply's values.
            activity.handler.sendEmptyMessage(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
