/*
 * Pager adapter for the reading screen. Each page inflates an image layout and hands its views to
 * a PageImageLoader, which starts loading at once using the 1-based position as the page name. The
 * page count is the length of the array given at construction, and loadPageBitmap is the disk
 * lookup the loader tries first.
 */
package com.normelor.shunheng.activity;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class ReadPagerAdapter extends PagerAdapter {
	final ReadActivity activity;
	private LayoutInflater inflater;

	private String[] pageNames;

	ReadPagerAdapter(ReadActivity readActivity, String[] pages) {
		activity = readActivity;
		pageNames = pages;
		inflater = readActivity.getLayoutInflater();
	}

	final Bitmap loadPageBitmap(String page) {
		// The key is the periodical base URL plus the last title, "/detail/1/", the page and
		// ".png", so title "2015" and page "3" end in "2015/detail/1/3.png".
		StringBuffer url = new StringBuffer().append(
				"http://content-server.example:8080/scient2/periodical/").append(
						activity.app.getLastTitle())
						.append("/detail/1/")
				.append(page).append(".png");
		return activity.pageLoader.loadFromDisk(url.toString());
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return pageNames.length;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		View imageLayout = inflater
				.inflate(R.layout.item_pager_image, null);

		ImageView imageView = (ImageView) imageLayout
				.findViewById(R.id.image);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ProgressBar progressBar = (ProgressBar) imageLayout
				.findViewById(R.id.loading);
		new PageImageLoader(this, progressBar,
				imageView, String.valueOf(position + 1));

		((ViewPager) view).addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
