/*
 * Sends a change request for ModifyActivity. onPreExecute creates and shows a progress dialog;
 * doInBackground sends the JSON in params[1] to the URL in params[0] and returns the reply, or
 * null on any failure. onPostExecute dismisses the dialog, shows a network prompt when there is no
 * reply and otherwise shows the server's message, setting activity.modified only on status 0,
 * which ModifyDialogClickListener later uses to close the screen.
 */
package com.normelor.shunheng.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONObject;

class ModifyTask extends AsyncTask<Object, Object, Object> {

    final ModifyActivity activity;
    protected HttpRequester client;
    ProgressDialog progressDialog = null;
    int status = -1;
    String message = "";

    ModifyTask(ModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        client = new HttpRequester(params[0].toString());
        JSONObject result = null;
        try {
            JSONObject jb = (JSONObject) params[1];
            result = client.getJsonWithParams(jb);
            Log.i("ModifyActivity", result.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Null is the only failure signal onPostExecute receives, whether the cast, the
            // request or the logging threw.
            result = null;
        }
        return result;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        JSONObject result = (JSONObject) obj;
        if (result == null) {
            // Any missing reply, whatever its cause, is shown as the same prompt to check the
            // network connection.
            activity.showMessage("请检查网络连接。");
        } else {
            Log.i("ModifyActivity", result.toString() + "---result");
            try {
                // If parsing throws, status keeps -1 and message keeps its empty default, so the
                // failure branch below shows an empty message.
                status = JsonUtils.optInt(result, "status", -1);
                message = JsonUtils.optString(result, "message");
                Log.i("ModifyActivity", "request status result: " + status);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both branches show the server's message; the only difference is that status 0 also
            // marks the activity as modified.
            if (status == 0) {
                activity.showMessage(message);
                activity.modified = true;

            } else {
                activity.showMessage(message);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在处理，请稍候。。。");
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
    }
}
