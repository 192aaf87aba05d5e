/*
 * Grid adapter for resource items. Each cell shows an ExhibitionContent's name and loads its small
 * image URL through an ImageHelper owned by this adapter. Cells are recycled through a
 * ResourceGridViewHolder kept in the view's tag. Every element must be an ExhibitionContent.
 */
package com.normelor.shunheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.shunheng.activity.R;
import com.normelor.shunheng.entity.ExhibitionContent;
import com.normelor.shunheng.common.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class ResourceGridAdapter extends BaseAdapter {
	private Context context;

	ImageHelper imageLoader = null;
	List items = new ArrayList();
	LayoutInflater inflater;

	public ResourceGridAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

		// Each adapter builds its own ImageHelper from the given context.
		imageLoader = new ImageHelper(this.context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResourceGridViewHolder holder = null;
		if (convertView == null) {
			// Passing parent with false gives the cell the grid's layout parameters without
			// attaching it.
			convertView = inflater.inflate(R.layout.resources_gridview_item,parent, false);
			holder = new ResourceGridViewHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.adsImage);
			holder.desc = (TextView) convertView.findViewById(R.id.imageDesc);
			convertView.setTag(holder);
		} else {
			holder = (ResourceGridViewHolder) convertView.getTag();
		}

		// The desc view receives the name, not the description.
		holder.desc.setText(((ExhibitionContent) items.get(position)).getName());
		imageLoader.displayImage(((ExhibitionContent) items.get(position)).getSmallUrl(),
				holder.image);
		return convertView;
	}
}
