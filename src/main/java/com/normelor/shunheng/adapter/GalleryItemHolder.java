/*
 * Holds the frame, cover and time views for the four book slots of one shelf row.
 */
package com.normelor.shunheng.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class GalleryItemHolder {
	final ShelfAdapter adapter;

	FrameLayout frame1, frame2, frame3, frame4;
	ImageView image1, image2, image3, image4;
	TextView timeView1, timeView2, timeView3, timeView4;

	GalleryItemHolder(ShelfAdapter adapter) {
		this.adapter = adapter;
	}
}
