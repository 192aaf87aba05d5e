/*
 * Shows the user's collected periodicals. Each time the screen resumes it requests them from the
 * collection endpoint through CollectionLoadTask, provided the user is logged in and the network
 * is up; otherwise it only shows a toast.
 */
package com.normelor.shunheng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.adapter.ShelfAdapter;
import com.normelor.shunheng.entity.Book;
import com.baidu.mobstat.StatActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionActivity extends StatActivity {

	Activity hostActivity = this;
	ListView listView;
	ShelfAdapter adapter;
	List<Book> books;
	private String userName;
	private GlobalApplication application;

	/**
	 * 初始化界面
	 */
	private void initViews() {
		listView = (ListView) findViewById(R.id.list_view);
		listView.setEmptyView(null);
	}
	
	private void loadCollection(){
	    if(!application.isLoggedIn()){
	      // 如果没有登陆
	      GlobalApplication.showToast("请先登录");
	    }else{
	    // 下载收藏数据
	    JSONObject bookItem = new JSONObject();
      try {
        if (application.isNetworkAvailable()) {
          // userName is read once in onCreate, which runs before onResume, so it and application
          // are already set when this runs.
          bookItem.put("userName", userName);
          bookItem.put("type", 1);
          new CollectionLoadTask(this).execute(
              "http://www.periodical.example:9480/scient/periodical/queryCollectPeriodicalAction.action", bookItem);
        } else {
          GlobalApplication.showToast("请检查网络");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_mycollection);
		initViews();
		application = (GlobalApplication) this.getApplication();
		userName = application.getUserName();
	}

	/**
	 * Loading here rather than in onCreate refreshes the list whenever the user comes back to this
	 * tab.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 下载收藏数据
	    loadCollection();

	}

}
