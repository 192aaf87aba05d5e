/*
 * Loads the online serial's books. The worker posts the JSON body in params[1] to the URL in
 * params[0], and on status 0 hands any parsed Book list to the activity and restores read pages.
 * onPostExecute decides by activity.books rather than by the status. A non-empty list is saved and
 * shown and sets SharedSession.hasOnlineLoad; otherwise cached books are loaded and shown, and a
 * toast appears only if those are empty too. The loading dialog opens in onPreExecute and closes
 * after either path.
 */
package com.normelor.shunheng.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.common.Logger;
import com.normelor.shunheng.entity.Book;
import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class OnlineSerialLoadTask extends AsyncTask<Object, Object, Object> {
	final OnlineSerialActivity activity;
    /**
     * Written by the worker and read on the UI thread afterwards; it stays empty if the request
     * throws before the message is read.
     */
    private String message = "";

    OnlineSerialLoadTask(OnlineSerialActivity onlineSerialActivity) {
        activity = onlineSerialActivity;
    }

    @Override
    protected Object doInBackground(Object... params) {
    	
        HttpRequester httpRequester = new HttpRequester(params[0].toString());
        int oprStatus;
        
        try {
            JSONObject response = httpRequester
                    .getJsonWithParams((JSONObject) params[1]);
            
            oprStatus = JsonUtils.optInt(response, "status", -1);
            
            message = JsonUtils.optString(response, "message");
            
            Logger.error("OnlineSerialActivity" + "oprStatus : ", oprStatus + "");
            Logger.error("OnlineSerialActivity" + "response : ", message);
            
            if (oprStatus == 0) {
            	
                JSONArray jsonArray = response.optJSONArray("value");
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<Book> books = JsonUtils.parseBeanList(jsonArray, Book.class);
                    activity.cacheBooks(books);
                }
                // Runs on every status-0 reply, even when the "value" array is missing or empty.
                activity.restoreReadPages();
            } 
        } catch (Exception e) {
        	Logger.error("OnlineSerialActivity", "AsyncRequests doInBackground error");
        }
        return "";
    }

    
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            if (activity.books != null && activity.books.size() > 0) {
                activity.saveBooks();
                activity.setViewData();
                SharedSession.hasOnlineLoad = true;
            } else {
                activity.loadCachedBooks();
                if (activity.books.size() > 0) {
                    activity.setViewData();
                } else {
                    // The server message is shown unless it is empty or the literal text "null";
                    // in that case a generic retry message is used instead.
                    if (!TextUtils.isEmpty(message) && !"null".equals(message)) {
                        GlobalApplication.showToast(message);
                    } else {
                        GlobalApplication.showToast("获取数据失败，请稍后重试！");
                    }
                }
            }
            activity.dismissLoading();
        } catch (Exception e) {
        	Logger.error("OnlineSerialActivity", "AsyncRequests onPostExecute error");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading();
    }
}
