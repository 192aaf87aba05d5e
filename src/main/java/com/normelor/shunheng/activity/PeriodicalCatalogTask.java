/*
 * Loads a periodical's table of contents in the background for SerialOptionsActivity. The caller
 * passes the request URL and the JSON body as the two execute arguments. The activity's existing
 * loadingDialog is shown first. On status 0 with a non-empty "value" array, the parsed catalog
 * replaces SharedSession.mPeriodicalCatalogList. Either way, activity.saveCatalogAndOpen() runs
 * afterwards on the UI thread.
 */
package com.normelor.shunheng.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.normelor.shunheng.entity.PeriodicalCatalog;
import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** 获取期刊目录（后台线程操作） */
class PeriodicalCatalogTask extends AsyncTask<Object, Object, Object> {
    ProgressDialog progressDialog = null;
    /**
     * Written on the background thread from the reply; -1 remains when the request fails before
     * the status is read.
     */
    protected int status = -1;
    protected String message = null;
    protected HttpRequester client;
    final SerialOptionsActivity activity;

    PeriodicalCatalogTask(SerialOptionsActivity serialOptionsActivity) {
        activity = serialOptionsActivity;
    }

    @Override
    // 第一个参数是请求的url，第二个是json数据
    protected Object doInBackground(Object... params) {
        // params[0] is turned into a string URL and params[1] must be a JSONObject, otherwise the
        // cast throws and the catch below handles it.
        client = new HttpRequester(params[0].toString());
        try {
            JSONObject jsonObject = (JSONObject) params[1];
            jsonObject = client.getJsonWithParams(jsonObject);
            status = JsonUtils.optInt(jsonObject, "status", -1);
            message = JsonUtils.optString(jsonObject, "message");

            // A failed status or an empty array leaves the previously stored catalog list
            // unchanged.
            if (status == 0) {
                JSONArray array = jsonObject.optJSONArray("value");
                if (array != null && array.length() > 0)
                    SharedSession.mPeriodicalCatalogList = JsonUtils.parseBeanList(array, PeriodicalCatalog.class);
            }
            isCancelled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Called whether or not the request succeeded, so that method has to cope with the catalog
        // list as it stands.
        activity.saveCatalogAndOpen();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // loadingDialog is not created here and must already exist on the activity before execute.
        activity.loadingDialog.show();
    }
}
