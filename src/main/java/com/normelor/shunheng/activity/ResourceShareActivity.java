/*
 * Exhibition screen. The left list starts with an empty NaviAdapter and sends item clicks to
 * NaviItemClickListener, while the content area starts with ActivitiesFragment. loadRoots posts an
 * empty JSON object through PostJsonTask and hands the answer to ResourceListCallback along with
 * the url.
 */
package com.normelor.shunheng.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.normelor.shunheng.http.PostJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 科幻展览：左侧为栏目导航，右侧为所选栏目的内容（先显示最新活动）
 */
public class ResourceShareActivity extends FragmentActivity {

	List rootList;
	NaviAdapter naviAdapter;
	FragmentManager fragmentManager;

	/** 请求展览栏目列表 */
	public void loadRoots(String url) {
		// The request body is just "{}"; the callback also keeps the url.
		new PostJsonTask(url, new ResourceListCallback(this, url)).execute(new JSONObject());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_share);
		ListView naviList = (ListView) findViewById(R.id.list_view);
		naviAdapter = new NaviAdapter(this, this, new ArrayList());
		naviList.setAdapter(naviAdapter);
		naviList.setOnItemClickListener(new NaviItemClickListener(this));
		fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.content, new ActivitiesFragment()).commit();
	}
}
