/*
 * Binds a list of ExhibitionContent items to rows built from the goods item layout, each row
 * showing the item's name and its small image loaded through ImageHelper.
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

public class GoodsAdapter extends BaseAdapter {
	private Context mContext;
	ImageHelper imageLoader = null;
	List<ExhibitionContent> urls = new ArrayList<ExhibitionContent>();
	LayoutInflater inflater;

	public GoodsAdapter(Context c, List<ExhibitionContent> exroot) {
		mContext = c;
		// The caller's list is kept by reference, not copied, so later changes to it appear after
		// notifyDataSetChanged; a null list would fail in getCount.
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
		// A row is inflated and its child views cached in a ViewHolder tag only the first time;
		// recycled rows just fetch that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.resources_goods_item,
					parent, false);
			viewholder = new ViewHolder();
			viewholder.img = (ImageView) convertView
					.findViewById(R.id.adsImage);
			viewholder.imgDes = (TextView) convertView
					.findViewById(R.id.imageDesc);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Text and image are set on every bind so a recycled row never keeps the previous item's
		// content.
		viewholder.imgDes.setText(urls.get(position).getName());
		imageLoader.displayImage(urls.get(position).getSmallUrl(),
				viewholder.img);
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView imgDes;
	}
}
