/*
 * Holds the image and description views of one news row, plus the adapter that created it.
 */
package com.normelor.shunheng.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {

	ImageView image;
	TextView desc;
	final NewsAdapter adapter ;

	NewsViewHolder(NewsAdapter newsAdapter) {
		adapter = newsAdapter;
	}

}
