/*
 * Loads the back-issue books of one year for the period publication screen. On the worker thread
 * it posts the activity's periodicalId as "year" with type 1. On status 0 with a non-empty "value"
 * array, it parses the array into Book objects, stores them in selectedBooks and syncs read pages.
 * onPostExecute then saves and shows the books and sets SharedSession.hasPeriodLoad, or shows a
 * failure toast, and closes the loading dialog if it is showing.
 */
package com.normelor.shunheng.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.entity.Book;
import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class BeforePeriodicalTask extends AsyncTask<Void, Void, Object> {
	final PeriodPubActivity activity;

	BeforePeriodicalTask(PeriodPubActivity periodPubActivity) {
		activity = periodPubActivity;
	}

	protected Object queryBeforePeriodical(Void... params) {
		HttpRequester request = new HttpRequester(
				"http://app-server.example:9480/scient/periodical/queryBeforePeriodicalAction.action");
		JSONObject jsonObject = new JSONObject();
		try {
			// periodicalId holds a year string here, set either by BeforeYearTask from the first
			// returned year or by a year picked in the dialog.
			jsonObject.put("year", activity.periodicalId);
			jsonObject.put("type", 1);
			JSONObject jsObject = request.getJsonWithParams(jsonObject);
			Log.i("TAG1", "json==" + jsObject.toString());
			int status = JsonUtils.optInt(jsObject, "status", -1);
			JsonUtils.optString(jsObject, "message");
			if (status == 0) {
				JSONArray jsonArray = jsObject.optJSONArray("value");
				Log.i("TAG", "array---"+jsonArray.toString());
				if (jsonArray != null && jsonArray.length() > 0) {
					activity.selectedBooks = JsonUtils.parseBeanList(jsonArray,
							Book.class);
					Log.i("TAG", "id---"+((Book) activity.selectedBooks.get(0)).id);
					Log.i("TAG", "image---"+((Book) activity.selectedBooks.get(0)).image);
					Log.i("TAG", "month---"+((Book) activity.selectedBooks.get(0)).month);
					Log.i("TAG", "year---"+((Book) activity.selectedBooks.get(0)).year);
					// 同步已读页
					activity.syncReadPages();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is always null; onPostExecute judges success only by selectedBooks, not by
		// this return value.
		return null;
	}

	@Override
	protected Object doInBackground(Void... params) {
		return queryBeforePeriodical(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			// Success is read from selectedBooks, which this task assigns only when the server
			// returned at least one book.
			if (activity.selectedBooks != null
					&& activity.selectedBooks.size() > 0) {
				activity.saveBooks();
				// 显示书籍
				activity.showBooks();
				SharedSession.hasPeriodLoad = true;
			} else {
				GlobalApplication.showToast("获取数据失败，请稍后重试！");
			}
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.dismissLoading();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPreExecute() {
	}

}
