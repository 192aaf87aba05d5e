/*
 * Binds a list of ExhibitionContent items to news rows, each showing the item's description and
 * its big image loaded by the Universal Image Loader singleton.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private Context mContext;
	ImageLoader imageLoader = null;
	List<ExhibitionContent> urls = new ArrayList<ExhibitionContent>();

	LayoutInflater inflater;

	public NewsAdapter(Context c, List<ExhibitionContent> exroot) {
		mContext = c;
		urls = exroot;
		// getInstance returns the library's shared loader, which must have been initialised with a
		// configuration before displayImage is called.
		imageLoader = ImageLoader.getInstance();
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
		// Only a new row is inflated and has its image and text views cached in a ViewHolder tag;
		// reused rows read the holder back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.resources_news_item,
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
		// Description and image are rebound every time so a recycled row shows only the current
		// item.
		viewholder.imgDes.setText(urls.get(position).getDesc());
		imageLoader.displayImage(urls.get(position).getBigUrl(), viewholder.img);
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView imgDes;
	}
}
