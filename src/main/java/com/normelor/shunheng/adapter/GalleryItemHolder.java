package com.normelor.shunheng.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class GalleryItemHolder {
	final ShelfAdapter adapter;

	FrameLayout frame1, frame2, frame3, frame4;
	ImageView ib1, ib2, ib3, ib4;
	TextView text1, text2, text3, text4;

	GalleryItemHolder(ShelfAdapter adapter) {
		this.adapter = adapter;
	}
}
