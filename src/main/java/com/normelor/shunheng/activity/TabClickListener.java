/*
 * Maps each title tab to its pager page: tab N selects page N−1, so titleTab7 opens page 6, which
 * exists only for news. Unknown view ids are ignored.
 */
package com.normelor.shunheng.activity;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	/**
	 * pager is read at click time, so it must already be set by the fragment's view setup.
	 */
	final ResourceFragment fragment;
	
	TabClickListener(ResourceFragment f){
		super();
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleTab1:
			fragment.pager.setCurrentItem(0);
			break;
		case R.id.titleTab2:
			fragment.pager.setCurrentItem(1);
			break;
		case R.id.titleTab3:
			fragment.pager.setCurrentItem(2);
			break;
		case R.id.titleTab4:
			fragment.pager.setCurrentItem(3);
			break;
		case R.id.titleTab5:
			fragment.pager.setCurrentItem(4);
			break;
		case R.id.titleTab6:
			fragment.pager.setCurrentItem(5);
			break;
		case R.id.titleTab7:
			fragment.pager.setCurrentItem(6);
			break;
		default:
			break;
		}
	}
}
