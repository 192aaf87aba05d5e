/*
 * Runs the login request for LoginActivity. onPreExecute shows the activity's progress dialog;
 * doInBackground sends the JSON in params[1] to the URL in params[0] and, on status 0 with a
 * non-empty "value" array, stores the parsed BookOperation list in SharedSession.bookOperations.
 * onPostExecute dismisses the dialog, shows the activity's lastMessage, saves the user's name and
 * password in the application and through saveString, marks the application logged in and sets
 * RESULT_OK.
 */
package com.normelor.shunheng.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.normelor.shunheng.entity.BookOperation;
import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginTask extends AsyncTask<Object, Object, Object> {

    final LoginActivity activity;
    protected HttpRequester client;
    int status = -1;
    String message = null;



    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        client = new HttpRequester(params[0].toString());
        try {
            JSONObject jb = (JSONObject) params[1];
            JSONObject result = client.getJsonWithParams(jb);
            Log.i("TAG", result.toString());
            status = JsonUtils.optInt(result, "status", -1);
            message = JsonUtils.optString(result, "message");

            if (status == 0) {
                JSONArray array = result.optJSONArray("value");
                if (array != null && array.length() > 0)
                    SharedSession.bookOperations = JsonUtils.parseBeanList
                            (array, BookOperation.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        // Shows the activity's lastMessage, not the message field this task read from the reply.
        activity.showMessage(activity.lastMessage);
        Log.i("LoginActivity", "登录成功！");

        activity.application.setUserName(activity.user.getUserName());
        activity.application.setPassword(activity.user.getPassword());
        activity.saveString("name",activity.user.getUserName());
        activity.saveString("pass",activity.user.getPassword());
        activity.application.setLogined(true);

        activity.setResult(LoginActivity.RESULT_OK);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The activity must have created progressDialog before execute is called; unlike
        // onPostExecute, this line does not check for null.
        activity.progressDialog.setMessage("正在登录中。。。");
        activity.progressDialog.show();
    }
}
