/*
 * Loads the collection for MyCollectionActivity and lays it out as a shelf. onPreExecute shows the
 * loading dialog built in the constructor; doInBackground sends the JSON in params[1] to the URL
 * in params[0] and parses the "value" array into Book objects stored in activity.books.
 * onPostExecute reads activity.books rather than its result argument, arranges the books in rows
 * of four for a ShelfAdapter, or installs an empty adapter with the empty view, and always
 * dismisses the dialog.
 */
package com.normelor.shunheng.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.adapter.ShelfAdapter;
import com.normelor.shunheng.entity.Book;
import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class CollectionLoadTask extends AsyncTask<Object, Object, Object> {

    final MyCollectionActivity activity;
    protected HttpRequester client;
    ProgressDialog progressDialog = null;
    int status = -1;
    String message = null;
    Dialog loadingDialog;

    CollectionLoadTask(MyCollectionActivity activity) {
        this.activity = activity;
        loadingDialog = GlobalApplication.createLoadingDialog(activity, "加载中，请稍后...");
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params[0] is the request URL and params[1] must be a JSONObject, or the cast throws and
        // is caught below.
        client = new HttpRequester(params[0].toString());
        try {
            JSONObject jb = (JSONObject) params[1];
            JSONObject result = client.getJsonWithParams(jb);
            Log.i("TAG", result.toString());
            // Status defaults to -1 when the reply has none, so only an explicit 0 counts as
            // success.
            status = JsonUtils.optInt(result, "status", -1);
            message = JsonUtils.optString(result, "message");

            if (status == 0) {
                JSONArray array = result.optJSONArray("value");
                Log.i("TAG", "array---" + array.toString());
                if (array != null && array.length() > 0) {
                    activity.books = JsonUtils.parseBeanList(array, Book.class);
                    Log.i("TAG", "id---" + activity.books.get(0).id);
                    Log.i("TAG", "image---" + activity.books.get(0).image);
                    Log.i("TAG", "month---" + activity.books.get(0).month);
                    Log.i("TAG", "year---" + activity.books.get(0).year);
                    return activity.books;
                } else
                    activity.books = null;
            } else {
                if (isCancelled())
                    activity.books = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.books = null;
        }
        // Every path that does not return the parsed list ends here, so activity.books is null
        // whenever the result is null, which sends onPostExecute to its empty branch.
        activity.books = null;
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (activity.books != null && activity.books.size() > 0) {
            int count = activity.books.size();
            // Row count is count divided by four, rounded up: 8 books give 2 rows, 9 books give 3.
            int line = count % 4 == 0 ? count / 4 : count / 4 + 1;
            Book grid[][] = new Book[line][4];
            int index = 0;
            for (int i = 0; i < line; i++) {
                // The index check stops filling once all books are placed, so with 9 books the
                // third row holds one book and three null cells.
                for (int j = 0; j < 4 && index != activity.books.size(); j++) {
                    grid[i][j] = activity.books.get(index++);
                }
            }
            activity.adapter = new ShelfAdapter(activity.hostActivity, grid);
            activity.listView.setAdapter(activity.adapter);
        } else {
            // A 0 by 0 grid gives the list no rows, so the empty view set below is what appears.
            activity.adapter = new ShelfAdapter(activity.hostActivity, new Book[0][0]);
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
            activity.listView.setEmptyView(activity.findViewById(R.id.empty_list_view));
        }
        loadingDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog.show();
    }
}
