/*
 * Caches the name and arrow views that ContentAdapter looks up once per inflated row.
 */
package com.normelor.shunheng.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContentViewHolder {
	TextView nameView;
	ImageView arrowView;
}
