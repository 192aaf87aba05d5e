/*
 * Holds the image and name views of one grid cell, plus the adapter that created the cell.
 */
package com.normelor.shunheng.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ResourceGridViewHolder {

	ImageView image;
	TextView desc;
	final ResourceGridAdapter adapter;

	ResourceGridViewHolder(ResourceGridAdapter resourceGridAdapter) {
		this.adapter = resourceGridAdapter;
	}

}
