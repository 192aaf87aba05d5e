/*
 * Shows the activities screen: onCreateView inflates the layout, keeps the content text view in a
 * field, then calls loadActivities, which runs a PostJsonTask carrying an empty JSON object to a
 * fixed server path and hands this fragment to the callback that receives the reply.
 */
package com.normelor.shunheng.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normelor.shunheng.http.PostJsonTask;

import org.json.JSONObject;

public class ActivitiesFragment extends Fragment{
	TextView activityContent;
	public void loadActivities(String path) {

		JSONObject jObj=new JSONObject();
		PostJsonTask postJb = new PostJsonTask(path,  new ActivityFragmentRequestCallback(this));
		postJb.execute(jObj);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.activities_fragment, null);
		// Assigned before the request starts, so the field is already set whenever the callback
		// gets this fragment.
		activityContent = (TextView)view.findViewById(R.id.activitycontent);
		String path = "http://www.periodical-server.example:9480/scient/common/queryActivityAction.action";
		loadActivities(path);
		return view;
	}
}
