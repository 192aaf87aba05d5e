package com.normelor.shunheng.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

/**
 * Keeps the title strip, the cursor and the scroll arrows of ResourceFragment in step with its
 * ViewPager. onPageScrolled slides the cursor layout as the pages move, and onPageSelected records
 * the page, centers its title and sets the arrow visibility. onPageScrollStateChanged whitens
 * every title while scrolling and colors only the recorded page's title once the pager comes to
 * rest.
 */
public class ExhibitionPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Written by onPageSelected and read when scrolling stops. It starts at 0, so the first title
     * is highlighted until another page is selected.
     */
    int selectedPage;
    final ResourceFragment fragment;

    public ExhibitionPageChangeListener(ResourceFragment resourceFragment) {
        fragment = resourceFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0 is ViewPager's idle state; any other state means the pager is being dragged or is
        // settling.
        if (state == 0) {
            if (fragment.titleViews != null && fragment.titleViews.size() > 0) {
                // 选中某个文字
                for (int i = 0; i < fragment.titleViews.size(); i++) {
                    if (selectedPage != i)
                        ((TextView) fragment.titleViews.get(i)).setTextColor(Color.parseColor("#ffffff"));
                }
                ((TextView) fragment.titleViews.get(selectedPage)).setTextColor(Color.parseColor("#009ad6"));
            }
        } else {
            if (fragment.titleViews == null || fragment.titleViews.size() <= 0)
                return;
            for (int i = 0; i < fragment.titleViews.size(); i++) {
                ((TextView) fragment.titleViews.get(i)).setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 设置游标位置
        fragment.cursorLayout.scrollTo(
                -(int) (fragment.cursorImage.getWidth() * position + fragment.cursorImage.getWidth() * positionOffset), 0);
    }

    @Override
    public void onPageSelected(int position) {
        selectedPage = position;

        // 滚动标题栏
        int centerX = fragment.titleScroll.getWidth() / 2;
        int cursorX = fragment.cursorImage.getWidth();
        // Places the center of the selected title at the middle of the strip. For example, with a
        // strip 400 wide, titles 100 wide and position 3, this scrolls to 50 - 200 + 300 = 150,
        // and the title centered at 350 ends up at 150 + 200.
        fragment.titleScroll.smoothScrollTo(cursorX / 2 - centerX + (cursorX * position), 0);
        // 设置按钮可见性
        if (selectedPage == 0) {
            fragment.scrollLeftButton.setVisibility(View.INVISIBLE);
            fragment.scrollRightButton.setVisibility(View.VISIBLE);
        } else if (selectedPage == fragment.pageCount - 1) {
            fragment.scrollLeftButton.setVisibility(View.VISIBLE);
            fragment.scrollRightButton.setVisibility(View.INVISIBLE);
        } else {
            fragment.scrollLeftButton.setVisibility(View.VISIBLE);
            fragment.scrollRightButton.setVisibility(View.VISIBLE);
        }
    }
}
