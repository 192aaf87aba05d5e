/*
 * Receives the POST response for a category's root list. A null result shows a long toast asking
 * to check the network connection. Otherwise the tab titles are rebuilt, as weekday names for news
 * or as the names of the parsed ExhibitionRoot items, passed to setupTitles on the stored view,
 * and the raw JSON is cached under the request URL.
 */
package com.normelor.shunheng.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.normelor.shunheng.entity.ExhibitionRoot;
import com.normelor.shunheng.http.JsonUtils;
import com.normelor.shunheng.http.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RootListCallback implements RequestListener {
	final ResourceFragment fragment;
	/**
	 * The request URL; writeCache hashes it to the same file that loadRootList looks for.
	 */
	private final String cacheKey;
	private final View targetView;
	
	RootListCallback(ResourceFragment fragment, String cacheKey, View targetView) {
		this.fragment = fragment;
		this.cacheKey = cacheKey;
		this.targetView = targetView;
	}

	@Override
	public void onRequestServerBegin() {
		Log.i("ResourceFragment", "request start");
	}

	@Override
	public void onRequestServerEnd(Object result) {
		Log.i("ResourceFragment", "requset end");
		JSONObject jsObj = (JSONObject) result;
		if (jsObj == null) {
			Toast.makeText(fragment.getActivity(), "请检查网络连接", Toast.LENGTH_LONG).show();
		} else {
			Log.i("ResourceFragment", jsObj.toString() + "---result");
			try {
				int status = JsonUtils.optInt(jsObj, "status", -1);
				Log.i("ResourceFragment", "request status result: " + status);
				JSONArray jsArr = JsonUtils
						.optJSONArray(jsObj, "value");
				Log.i("ResourceFragment", "array size:" + jsArr.length());
				List list ;
				if (fragment.isNewsType()) {
					fragment.titles.clear();
					fragment.titles = (ArrayList) fragment.buildWeekdayNames();
					Log.i("ResourceFragment", "data list size:"
							+ fragment.titles.size());
				} else {
					list = JsonUtils.parseBeanList(jsArr,
							ExhibitionRoot.class);
					Log.i("ResourceFragment", "data list size:" + list.size());
					fragment.titles.clear();
					for (int i = 0; i < list.size(); i++) {
						ExhibitionRoot obj = (ExhibitionRoot) list.get(i);
						Log.i("ResourceFragment", String.valueOf(obj.getId()) + obj.getChilds()
								+ obj.getName());
						fragment.titles.add(obj.getName());
					}
				}
				fragment.setupTitles(targetView,fragment.titles);
				// The cache is written only after setupTitles succeeds; any exception above, such
				// as too few titles, skips it, so the next load requests again.
				ResourceFragment.writeCache(cacheKey, jsObj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
