/*
 * Asks the server to add the activity's current periodical to the user's favorites, then passes
 * the numeric status back to SerialOptionsActivity. onPreExecute shows a progress dialog on the UI
 * thread. doInBackground posts the activity's userName and periodicalId as JSON and stores the
 * server's message text in activity.message. onPostExecute then dismisses the dialog and sends the
 * status to the activity's handler as message what 0, which SerialFavoriteHandler treats as a
 * collect result.
 */
package com.normelor.shunheng.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 收藏期刊（后台线程操作） */
class AddFavoriteTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Created in onPreExecute and dismissed in onCollectResult; AsyncTask runs those on the UI
     * thread before and after the background work.
     */
    ProgressDialog progressDialog = null;
    final SerialOptionsActivity activity;

    AddFavoriteTask(SerialOptionsActivity serialOptionsActivity) {
        activity = serialOptionsActivity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return sendCollectRequest(params);
    }

    protected Integer sendCollectRequest(Void... params) {
        // Stays -1 when the request throws or returns null, so a network failure and a refused
        // request both reach the handler as a non-zero result.
        int state = -1;
        HttpRequester httpRequester = new HttpRequester("http://www.server.example:9480/scient/periodical/collectPeriodicalAction.action");
        JSONObject jObject = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", activity.userName);
            jsonObject.put("periodicalId", activity.periodicalId);

            // Both catches only print the error, so any failure falls through with jObject still
            // null.
            jObject = httpRequester.getJsonWithParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jObject != null) {
            // A reply that has no status field also yields -1.
            state = JsonUtils.optInt(jObject, "status", -1);
            activity.message = JsonUtils.optString(jObject, "message");
        }
        return state;
    }

    @Override
    protected void onPostExecute(Integer result) {
        onCollectResult(result);
    }

    protected void onCollectResult(Integer result) {
        progressDialog.dismiss();
        // The what value 0 is what tells the receiving handler this is a collect result rather
        // than an uncollect result (1).
        Message message = activity.handler.obtainMessage(0);
        message.obj = result;
        message.sendToTarget();
    }

    @Override
    protected void onPreExecute() {
        // The dialog is bound to the activity, so the task must be executed while that activity is
        // alive.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在收藏，请稍候。。。");
        progressDialog.show();
    }
}
