/*
 * Drives the activity fragment's text view through one server request: a loading message when the
 * request begins, then the returned text, a no-connection message, or only a toast. A null
 * response counts as no connection. A response whose status is not 0 leaves the loading text in
 * place and only shows the toast.
 */
package com.normelor.shunheng.activity;

import android.util.Log;
import android.widget.Toast;

import com.normelor.shunheng.http.JsonUtils;
import com.normelor.shunheng.http.RequestListener;

import org.json.JSONObject;

class ActivityFragmentRequestCallback implements RequestListener {
	final ActivitiesFragment fragment;

	ActivityFragmentRequestCallback(ActivitiesFragment activitiesFragment) {
		fragment = activitiesFragment;
	}

	@Override
	public void onRequestServerBegin() {
		Log.i("newActivityFragment", "request start");
		fragment.activityContent.setText("正在加载内容......");
	}

	@Override
	public void onRequestServerEnd(Object response) {
		Log.i("newActivityFragment", "requset end");
		JSONObject result = (JSONObject) response;
		
		if(result == null){
			// 提示用户检查网络
			Toast.makeText(fragment.getActivity(), "请检查网络连接", Toast.LENGTH_LONG).show();
			fragment.activityContent.setText("网络未连接，暂未能获取活动信息。");
		} else {
			Log.i("newActivityFragment", result.toString() + "---result");
			int status;
			try{
				// A missing status reads as -1, so it takes the toast-only branch rather than
				// showing data.
				status = JsonUtils.optInt(result, "status", -1);
				Log.i("newActivityFragment", "request status result: " + status);
				if(status == 0){
					// 请求成功
					String data = JsonUtils.optString(result, "value");
					fragment.activityContent.setText(data);
				} else {
					// 提示用户检查网络
					Toast.makeText(fragment.getActivity(), "请检查网络连接", Toast.LENGTH_LONG).show();
					
				}
			} catch(Exception e){
				e.printStackTrace();
			}
			
		}
	}
}
