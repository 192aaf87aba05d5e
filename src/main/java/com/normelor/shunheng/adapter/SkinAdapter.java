/*
 * Lists skins, each with a logo, a title and a selection icon; flag "0" shows the off icon and any
 * other value shows the on icon. Both the logo and the icon get click listeners that save the
 * clicked position and toggle the flags, writing through the shared prefs and prefsEditor fields.
 */
package com.normelor.shunheng.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.shunheng.activity.R;
import com.normelor.shunheng.entity.SkinEntity;

import java.util.List;

public class SkinAdapter extends BaseAdapter {
	/**
	 * Assigned by the click listeners on each click, not by this adapter.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	public Context context;
	private LayoutInflater mInflater;
	List<SkinEntity> skins;

	public SkinAdapter(Context context, List<SkinEntity> entity) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		skins = entity;
	}

	@Override
	public int getCount() {
		return skins.size();
	}

	@Override
	public Object getItem(int position) {
		return skins.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SkinViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new SkinViewHolder(this);
			convertView = mInflater.inflate(R.layout.setting_skin_item, null);
			viewHolder.logo = (ImageView) convertView
					.findViewById(R.id.skin_logo);
			viewHolder.selected = (ImageView) convertView
					.findViewById(R.id.skin_selected);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.skin_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SkinViewHolder) convertView.getTag();
		}

		SkinEntity skinEntity = skins.get(position);
		viewHolder.logo.setImageResource(skinEntity.getSkinImg());
		viewHolder.title.setText(skinEntity.getSkinName());

		// New listeners are attached on every bind because a recycled row may now show a different
		// position.
		viewHolder.logo.setOnClickListener(new SkinLogoClickListener(this,
				position));
		viewHolder.selected
				.setOnClickListener(new SkinSelectClickListener(this, position));

		// getFlag must not return null, since equals is called on it.
		if (skins.get(position).getFlag().equals("0")) {
			viewHolder.selected.setImageResource(R.drawable.set_selectoff);
		} else {
			viewHolder.selected.setImageResource(R.drawable.set_selecton);
		}

		return convertView;
	}

}
