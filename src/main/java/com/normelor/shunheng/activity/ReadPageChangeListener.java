/*
 * On each page selection it plays a click, stores the page in the shared current book and updates
 * the page label.
 */
package com.normelor.shunheng.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.normelor.shunheng.common.SoundPlayer;

class ReadPageChangeListener implements OnPageChangeListener {

	final ReadActivity activity;

	ReadPageChangeListener(ReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position >= 0)
			SoundPlayer.playClick();

		SharedSession.currentBook.readPage = position;
		// Positions start at 0, so position 2 of 10 pages shows "Page 3/10".
		activity.pageText.setText("Page " + (position + 1) + "/"
				+ activity.pageAdapter.getCount());

	}
}
