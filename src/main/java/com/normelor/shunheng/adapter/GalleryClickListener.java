/*
 * Click handler for one shelf row. Each of the four buttons picks the book in the matching column
 * of adapter.rows[position], makes it SharedSession.currentBook, copies its id, page count, year,
 * month, image URL and order type into GlobalApplication, and opens AnimationActivity. Clicks
 * within 3.5 seconds of the last accepted one are dropped; all listeners of one adapter share that
 * time through adapter.lastClickTime.
 */
package com.normelor.shunheng.adapter;

import android.content.Intent;
import android.view.View;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.activity.AnimationActivity;
import com.normelor.shunheng.activity.R;
import com.normelor.shunheng.activity.SharedSession;

// 藏书架书籍：点击事件
class GalleryClickListener implements View.OnClickListener {
	final ShelfAdapter adapter;

	int position;
	GalleryItemHolder holder;

	public GalleryClickListener(ShelfAdapter adapter, int position,
			GalleryItemHolder holder) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	// 避免3.5秒中内重复点击
	public boolean isRepeatClick() {
		// A rejected click leaves lastClickTime unchanged, so the window runs from the last
		// accepted click. Accepted at 10000 ms, a click at 12000 gives 2000 and is ignored, while
		// one at 14000 gives 4000 and becomes the new mark. A zero or negative gap counts as a new
		// click.
		boolean res = false;
		long currentClickTime = System.currentTimeMillis();
		long time = currentClickTime - adapter.lastClickTime;
		if (0 < time && time < 3500) {
			res = true;
		} else {
			adapter.lastClickTime = currentClickTime;
		}
		return res;
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent(adapter.activity, AnimationActivity.class);
		GlobalApplication ga = (GlobalApplication) adapter.activity
				.getApplication();
		// button_1 to button_4 map to columns 0 to 3, and only the first case also refreshes the
		// adapter. An unlisted view id matches no case and still starts AnimationActivity with the
		// state unchanged.
		switch (v.getId()) {
		case R.id.button_1:
			if (!isRepeatClick()) {
				SharedSession.currentBook=adapter.rows[position][0];
				ga.setLastTitle(adapter.rows[position][0].id);
				ga.setPageCount(adapter.rows[position][0].pageCount);
				// 年份
				ga.setYear(adapter.rows[position][0].year);
				// 月份
				ga.setMonth(adapter.rows[position][0].month);
				// 图片链接
				ga.setImageUrl(adapter.rows[position][0].image);
				// 订阅状态
				ga.setOrderType(adapter.rows[position][0].onlineType);

				adapter.notifyDataSetChanged();
			} else {
				return;
			}
			break;
		case R.id.button_2:
			if (!isRepeatClick()) {

				SharedSession.currentBook=adapter.rows[position][1];
				ga.setLastTitle(adapter.rows[position][1].id);
				ga.setPageCount(adapter.rows[position][1].pageCount);
				// 年份
				ga.setYear(adapter.rows[position][1].year);
				// 月份
				ga.setMonth(adapter.rows[position][1].month);
				// 图片链接
				ga.setImageUrl(adapter.rows[position][1].image);
				// 订阅状态
				ga.setOrderType(adapter.rows[position][1].onlineType);
			} else {
				return;
			}
			break;
		case R.id.button_3:
			if (!isRepeatClick()) {

				SharedSession.currentBook=adapter.rows[position][2];
				ga.setLastTitle(adapter.rows[position][2].id);
				ga.setPageCount(adapter.rows[position][2].pageCount);
				// 年份
				ga.setYear(adapter.rows[position][2].year);
				// 月份
				ga.setMonth(adapter.rows[position][2].month);
				// 图片链接
				ga.setImageUrl(adapter.rows[position][2].image);
				// 订阅状态
				ga.setOrderType(adapter.rows[position][2].onlineType);
			} else {
				return;
			}
			break;
		case R.id.button_4:
			if (!isRepeatClick()) {

				SharedSession.currentBook=adapter.rows[position][3];
				ga.setLastTitle(adapter.rows[position][3].id);
				ga.setPageCount(adapter.rows[position][3].pageCount);
				// 年份
				ga.setYear(adapter.rows[position][3].year);
				ga.setMonth(adapter.rows[position][3].month);
				ga.setImageUrl(adapter.rows[position][3].image);
				ga.setOrderType(adapter.rows[position][3].onlineType);
			} else {
				return;
			}
			break;
		}
		adapter.activity.startActivity(mIntent);
	}
}
