/*
 * Caches the logo, selection icon and title views of one skin row; SkinAdapter keeps it in the
 * row's tag.
 */
package com.normelor.shunheng.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SkinViewHolder {
		final SkinAdapter adapter;

	    ImageView logo;
	    ImageView selected;
	    TextView title;
		
		public SkinViewHolder(SkinAdapter adapter) {
			super();
			this.adapter = adapter;
		}
	   
	    }
