/*
 * Shows a single block of activity text fetched from the server. On view creation it posts an
 * empty JSON object to a fixed endpoint through PostJsonTask, and the RequestListener callbacks
 * update the one TextView as the request starts and ends. A status of 0 puts the response's value
 * field into the view; a null result or any other status raises a network toast.
 */
package com.normelor.shunheng.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.shunheng.http.JsonUtils;
import com.normelor.shunheng.http.PostJsonTask;
import com.normelor.shunheng.http.RequestListener;

import org.json.JSONObject;

public class NewActivitiesFragment extends Fragment {
	public final static String TAG="newActivityFragment";
	TextView activityDes;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activities_fragment, null);
		activityDes=(TextView)view.findViewById(R.id.activitycontent);
		getActivityContent("http://www.periodical-app.example:9480/scient/common/queryActivityAction.action");
		return view;
	}
	public void getActivityContent(String url){
    	//请求参数构造
    	final JSONObject json=new JSONObject();
		PostJsonTask requestJsonRequest = new PostJsonTask(url, new RequestListener() {

			@Override
			public void onRequestServerBegin() {
				Log.i(TAG, "request start");
				activityDes.setText("正在加载内容......");
			}

			@Override
			public void onRequestServerEnd(Object result) {
				Log.i(TAG, "requset end");
				// The response can arrive after the fragment has left its activity; without this
				// check the Toast calls below would get a null context.
				if (getActivity() == null) {
					return;
				}
				JSONObject jsonResult = (JSONObject) result;
				if(jsonResult==null){
					Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_LONG).show();
					activityDes.setText("网络未连接，暂未能获取活动信息。");
					return;
				}
				Log.i(TAG, jsonResult.toString()+"---result");
				try {
					// A missing status reads as -1, so it falls into the error branch rather than
					// being taken as success.
					int status = JsonUtils.optInt(jsonResult, "status", -1);
					Log.i(TAG, "request status result: "+status);
					if(status==0){
						String activityContent = JsonUtils.optString(jsonResult, "value");
						activityDes.setText(activityContent);
					}else{
						Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//发出请求
		requestJsonRequest.execute(json);
    }

}
