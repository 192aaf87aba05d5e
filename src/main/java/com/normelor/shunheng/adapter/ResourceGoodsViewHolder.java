/*
 * Holds the image and name views of one goods row, plus the adapter that created the row.
 */
package com.normelor.shunheng.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ResourceGoodsViewHolder {

	ImageView image;
	TextView desc;
	final ResourceGoodsAdapter adapter;

	ResourceGoodsViewHolder(ResourceGoodsAdapter resourceGoodsAdapter) {
		this.adapter = resourceGoodsAdapter;
	}

}
