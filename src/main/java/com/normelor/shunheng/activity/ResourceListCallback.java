/*
 * Handles the root-category reply for the resource share screen. It parses the value array into
 * ExhibitionRoot items, caches the raw reply under the request URL, then refills the activity's
 * rootList with a fixed latest-activities entry first and refreshes the navigation adapter.
 */
package com.normelor.shunheng.activity;

import android.util.Log;
import android.widget.Toast;

import com.normelor.shunheng.entity.ExhibitionRoot;
import com.normelor.shunheng.http.JsonUtils;
import com.normelor.shunheng.http.RequestListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ResourceListCallback implements RequestListener {

	/**
	 * Used as the cache key for the reply.
	 */
	private final String url;
	final ResourceShareActivity activity;

	ResourceListCallback(ResourceShareActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onRequestServerBegin() {
		Log.i("ResourcesShare", "request start");
	}

	@Override
	public void onRequestServerEnd(Object result) {
		Log.i("ResourcesShare", "requset end");
		// 取得返回结果，若无网络，则提示
		JSONObject json = (JSONObject) result;
		if (json == null) {
			Toast.makeText(this.activity, "请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		}

		Log.i("ResourcesShare", json.toString() + "---result");
		// A parse error skips the cache write and leaves rootList as it was, because both come
		// before the clear.
		try {
			// 请求成功
			int status = JsonUtils.optInt(json, "status", -1);
			Log.i("ResourcesShare", "request status result: " + status);

			JSONArray array = JsonUtils.optJSONArray(json, "value");
			Log.i("ResourcesShare", "array size:" + array.length());

			List list = JsonUtils.parseBeanList(array, ExhibitionRoot.class);
			Log.i("ResourcesShare", "data list size:" + list.size());

			// 缓存（只存读得出的答复）
			ResourceFragment.writeCache(url, json.toString());

			activity.rootList.clear();

			// 最新活动项手动加进列表第一位
			ExhibitionRoot type = new ExhibitionRoot("00", "", "最新活动");
			activity.rootList.add(type);

			activity.rootList.addAll(list);
			for (int i = 0; i < list.size(); i++) {
				ExhibitionRoot o = (ExhibitionRoot) list.get(i);
				Log.i("ResourcesShare", o.getId() + o.getChilds() + o.getName());
			}
			activity.naviAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
