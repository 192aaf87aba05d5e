package com.normelor.shunheng.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.entity.OrderPrice;
import com.normelor.shunheng.http.HttpRequester;
import com.normelor.shunheng.http.JsonUtils;
import com.normelor.shunheng.ui.BuyDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches periodical order prices for SerialOptionsActivity and shows them in a BuyDialog.
 * onPreExecute creates and shows the activity's loadingDialog. The background step stores the
 * parsed prices in activity.orderPrices, but only when the status is 0. onPostExecute dismisses
 * the loading dialog, then either shows a toast when no prices are available or opens the dialog
 * with the list.
 */
class OrderPriceQueryTask extends AsyncTask<Object, Object, Object> {
    final SerialOptionsActivity activity;

    OrderPriceQueryTask(SerialOptionsActivity serialOptionsActivity) {
        activity = serialOptionsActivity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        HttpRequester client = new HttpRequester("http://www.server.example:9480/scient/order/queryOrderPriceAction.action");
        try {
            JSONObject jsonObject = new JSONObject();
            // The query sends the app's order type as onlineType, with type fixed at 1.
            jsonObject.put("onlineType", activity.app.getOrderType()); // 查询期刊价格

            jsonObject.put("type", 1);
            // The request object is replaced by the reply. A null reply makes the logging line
            // throw, and the catch below skips the rest of the work.
            jsonObject = client.getJsonWithParams(jsonObject);
            Log.i("TAG", jsonObject.toString());

            int status = JsonUtils.optInt(jsonObject, "status", -1);
            JsonUtils.optString(jsonObject, "message");

            // Only status 0 replaces the list; any other status leaves activity.orderPrices as it
            // was.
            if (status == 0) {
                JSONArray array = jsonObject.optJSONArray("value");
                activity.orderPrices = JsonUtils.parseBeanList(array, OrderPrice.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        activity.loadingDialog.dismiss();
        // The list is never cleared by this task, so a list left over from an earlier successful
        // query still passes this check.
        if (activity.orderPrices == null || activity.orderPrices.size() < 1) {
            GlobalApplication.showToast("暂时获取不到价格信息，请稍后再试");
            return;
        }
        // 显示弹出对话框
        BuyDialog orderPriceDialog = new BuyDialog(activity, R.style.dialog_no_bg, activity.orderPrices);
        orderPriceDialog.show();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingDialog = GlobalApplication.createLoadingDialog(activity, "查询价格，请稍后...");
        activity.loadingDialog.show();
    }
}
