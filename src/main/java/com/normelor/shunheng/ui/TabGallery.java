package com.normelor.shunheng.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The main screen's tab strip, inflated from its layout.
 */
@SuppressWarnings("deprecation")
public class TabGallery extends Gallery {

	/**
	 * The two-argument constructor is the one layout inflation calls.
	 */
	public TabGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
