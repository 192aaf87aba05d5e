package com.normelor.shunheng.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Serves a fixed list of prebuilt views to a ViewPager. Each page object is the view itself: it is
 * added to the pager when created and removed when destroyed, so isViewFromObject only needs to
 * compare identities. No state is saved or restored.
 */
public class ExhibitionPagerAdapter extends PagerAdapter {
    final ResourceFragment fragment;
    public List views;

    public ExhibitionPagerAdapter(ResourceFragment resourceFragment, List list_view) {
        fragment = resourceFragment;
        // The list is kept by reference; changing it after construction changes what getCount and
        // the item methods see.
        views = list_view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position), 0);
        // The returned key is the view itself, which is why isViewFromObject compares with ==.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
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
