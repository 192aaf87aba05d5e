/*
 * List adapter that shows each Content's name next to a fixed small arrow icon. Row views are
 * recycled through a ContentViewHolder kept in the view's tag. The list reference is stored as
 * given, so changes to it appear after the adapter is notified.
 */
package com.normelor.shunheng.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.shunheng.activity.R;
import com.normelor.shunheng.entity.Content;

import java.util.ArrayList;

public class ContentAdapter extends BaseAdapter {
	private ArrayList contents;
	private Activity activity;

	public ContentAdapter(Activity activity, ArrayList contents) {
		this.activity = activity;
		this.contents = contents;
	}

	@Override
	public int getCount() {
		return contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentViewHolder contentViewHolder;
		// Only a fresh row is inflated and searched for its views; a recycled row reuses the
		// holder from its tag.
		if (convertView == null){
			convertView = this.activity.getLayoutInflater().inflate(R.layout.content_list_item, null);
			contentViewHolder = new ContentViewHolder();
			contentViewHolder.nameView= (TextView)convertView.findViewById(R.id.tv_name);
			contentViewHolder.arrowView = (ImageView)convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(contentViewHolder);
		} else {
			contentViewHolder = (ContentViewHolder)convertView.getTag();
		}
		// Every element must be a Content, or this cast throws.
		Content content = (Content)contents.get(position);
		contentViewHolder.nameView.setText(content.name);
		contentViewHolder.arrowView.setImageResource(R.drawable.menu_arrow_little);
		return convertView;
	}

}
