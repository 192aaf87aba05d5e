/*
 * Shows the current issue page by page in a ViewPager, starting at the "page" extra. The trial-end
 * dialog is built once here and cannot be cancelled, so its button is the only way out: it sets
 * SharedSession.RETURN_CODE and finishes. Each pause saves SharedSession.currentBook.
 */
package com.normelor.shunheng.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.common.ImageHelper;
import com.normelor.shunheng.database.BookService;
import com.baidu.mobstat.StatActivity;

/**
 * 阅读期刊：按页显示当前期刊，试读页用完时提示登录或购买
 */
public class ReadActivity extends StatActivity implements DialogInterface.OnClickListener {

	GlobalApplication app;
	ImageHelper pageLoader;
	ReadPagerAdapter pageAdapter;
	TextView pageText;
	/** 试读结束提示框 */
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.read_activity);
		app = (GlobalApplication) getApplication();
		pageLoader = new ImageHelper(this);
		pageText = (TextView) findViewById(R.id.page_text);
		progressDialog = new AlertDialog.Builder(this).setTitle("试读结束")
				.setMessage("你的试读页数已到，请登录或者购买此期刊！")
				.setCancelable(false).setPositiveButton("确定", this).create();

		// 页面名称为 "1".."n"
		String[] pages = new String[app.getPageCount()];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = String.valueOf(i + 1);
		}
		pageAdapter = new ReadPagerAdapter(this, pages);
		ViewPager pager = (ViewPager) findViewById(R.id.vPager);
		pager.setAdapter(pageAdapter);
		// Without the extra, reading starts at the first page.
		int page = getIntent().getIntExtra("page", 0);
		pager.setCurrentItem(page);
		ReadPageChangeListener listener = new ReadPageChangeListener(this);
		pager.setOnPageChangeListener(listener);
		// The listener was attached after setCurrentItem, so it never saw the starting page.
		// Calling it by hand runs its page logic once for that page.
		listener.onPageSelected(page);
	}

	/** 关闭试读结束提示框时退出阅读和目录 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		setResult(SharedSession.RETURN_CODE);
		finish();
	}

	/** 保存最后阅读的页数 */
	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, so the last page read is stored even if the process is later
		// killed.
		BookService.newInstance(this).update(SharedSession.currentBook);
	}
}
