/*
 * Caches the image and name views of one tab, kept in its tag.
 */
package com.normelor.shunheng.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TabViewHolder {
	final SelectableAdapter adapter;
	
	TabViewHolder(SelectableAdapter a){
		adapter = a;
	}
	
	ImageView image;
    TextView name;
}
