/*
 * Supplies the navigation list's rows from the activity's rootList, which it shares by reference
 * rather than holding its own copy. The constructor installs the given list on the activity and
 * starts loading the root categories, and whatever later fills that list shows up through
 * getCount, getItem and getView once the adapter is notified. The selected position only decides
 * row backgrounds.
 */
package com.normelor.shunheng.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normelor.shunheng.entity.ExhibitionRoot;

import java.util.List;

class NaviAdapter extends BaseAdapter {

	final ResourceShareActivity host;

	Context context = null;
	LayoutInflater inflater = null;
	/**
	 * -1 highlights no row, since positions start at 0.
	 */
	private int selected = -1;

	public NaviAdapter(ResourceShareActivity activity, Context context, List list) {
		this.host = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);

		// 初始化活动列表
		activity.rootList = list;

		// 获取分类名称
		activity.loadRoots("http://www.magazine-service.example:9480/scient/information/queryRootInformationAction.action");
	}

	public void setSelectedPosition(int position) {
		selected = position;
	}

	@Override
	public int getCount() {
		return host.rootList.size();
	}

	@Override
	public Object getItem(int position) {
		return host.rootList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NaviViewHolder holder;

		// A new row view gets a holder stored as its tag, and a recycled view reuses that holder,
		// so the label lookup runs once per view.
		if (convertView == null) {
			holder = new NaviViewHolder(this);
			convertView = inflater.inflate(R.layout.resource_navilist_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.naviItem);
			convertView.setTag(holder);
		} else
			holder = (NaviViewHolder) convertView.getTag();

		ExhibitionRoot o = (ExhibitionRoot) host.rootList.get(position);
		holder.label.setText(o.getName());

		// 处理背景
		if (position == selected) {
			if (position == 0)
				convertView.setBackgroundResource(R.drawable.ad_firstitem_selected);
			else
				convertView.setBackgroundResource(R.drawable.ad_half_arrow);
		} else {
			if (position == 0)
				convertView.setBackgroundResource(R.drawable.ad_middle_bg);
			else
				convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}
}
