/*
 * List adapter that shows each year as its value followed by "年" in a CheckedTextView. The first
 * row gets a top background, the last a bottom one and every other row a middle one. Row views are
 * recycled through a YearViewHolder kept in the view's tag.
 */
package com.normelor.shunheng.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.normelor.shunheng.activity.R;

import java.util.ArrayList;

public class YearAdapter extends BaseAdapter {
	private ArrayList years;
	private Activity activity;

	public YearAdapter(Activity activity, ArrayList years) {
		this.activity = activity;
		this.years = years;
	}

	@Override
	public int getCount() {
		return years.size();
	}

	@Override
	public Object getItem(int position) {
		return years.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YearViewHolder yearViewHolder;
		if (convertView == null) {
			convertView = this.activity.getLayoutInflater().inflate(R.layout.select_year, null);
			yearViewHolder = new YearViewHolder();
			yearViewHolder.checkedView = (CheckedTextView) convertView.findViewById(R.id.ctv);
			convertView.setTag(yearViewHolder);
		} else {
			yearViewHolder = ((YearViewHolder) convertView.getTag());
		}
		// The first test wins, so with one year that row gets the top background, and three years
		// give top, middle, bottom.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.oldbook_bgtop2x);
		} else if (position == years.size() - 1) {
			convertView.setBackgroundResource(R.drawable.oldbook_bgbottom2x);
		} else {
			convertView.setBackgroundResource(R.drawable.oldbook_bgfile2x);
		}
		// The element is joined to the text by string concatenation, so any type prints through
		// its toString.
		yearViewHolder.checkedView.setText(years.get(position) + "年");
		return convertView;
	}

}
