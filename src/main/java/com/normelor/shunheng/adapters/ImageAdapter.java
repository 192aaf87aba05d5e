/*
 * Binds a list of ExhibitionContent items to grid cells built from the gridview item layout, each
 * cell showing the item's name and its small image loaded through ImageHelper.
 */
package com.normelor.shunheng.adapters;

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

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	ImageHelper imageLoader = null;
	List<ExhibitionContent> urls = new ArrayList<ExhibitionContent>();
	
	LayoutInflater inflater;
	public ImageAdapter(Context c, List<ExhibitionContent> exroot) {
		mContext = c;
		// The list is held by reference, so edits made by the caller show up once
		// notifyDataSetChanged is called; a null list would fail in getCount.
		urls = exroot;
		imageLoader = new ImageHelper(mContext);
		this.inflater = LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {
		return urls.size();
	}
	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// Inflation and the findViewById lookups happen only for a new cell; a recycled cell
		// reuses the ViewHolder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.resources_gridview_item, parent, false);
			viewholder = new ViewHolder();
			viewholder.img = (ImageView)convertView.findViewById(R.id.adsImage);
			viewholder.imgDes=(TextView) convertView.findViewById(R.id.imageDesc);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		 // Both name and image are reassigned on each bind, otherwise a reused cell would still
		 // show the item it held before.
		 viewholder.imgDes.setText(urls.get(position).getName());
		imageLoader.displayImage(urls.get(position).getSmallUrl(), viewholder.img);
		return convertView;
	}
	class ViewHolder {
		ImageView img;
		TextView imgDes;
	}
}
