/*
 * Caches the CheckedTextView that YearAdapter looks up once per inflated row.
 */
package com.normelor.shunheng.adapter;

import android.widget.CheckedTextView;

class YearViewHolder {
	CheckedTextView checkedView;
}
