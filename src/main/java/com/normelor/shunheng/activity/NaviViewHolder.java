/*
 * Caches a navigation row's label so recycled rows skip view lookups.
 */
package com.normelor.shunheng.activity;

import android.widget.TextView;

class NaviViewHolder {

	final NaviAdapter adapter;

	NaviViewHolder(NaviAdapter adapter) {
		this.adapter = adapter;
	}

	TextView label;
}
