/*
 * Shows skin choices in a grid, each with a picture, a name and an on/off marker driven by the
 * entity's string flag. Tapping the picture or the marker does the same thing: it stores the
 * tapped position in the private skin preferences under position, toggles that item's flag between
 * 0 and 1 while setting every other flag to 0, then calls notifyDataSetChanged so each marker
 * redraws from its flag.
 */
package com.normelor.shunheng.adapters;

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

public class SkinGridViewAdapter extends BaseAdapter {
	private List<SkinEntity> items;
	public  Context context;
	/**
	 * Assigned inside each click handler rather than in the constructor.
	 */
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private LayoutInflater inflater;
	
	public SkinGridViewAdapter(Context context, List<SkinEntity> list) {
		this.context=context;
		inflater = LayoutInflater.from(context);
		this.items = list;
	}
	public class Holder {
		ImageView skinImg;
		ImageView skinSelected;
		TextView skinName;
	}
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.setting_skin_item, null);
			holder.skinImg = (ImageView) view.findViewById(R.id.skin_logo);
			holder.skinSelected = (ImageView) view.findViewById(R.id.skin_selected);
			holder.skinName=(TextView) view.findViewById(R.id.skin_title);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		 SkinEntity skin=items.get(position);
		 holder.skinImg.setImageResource(skin.getSkinImg());
		 holder.skinName.setText(skin.getSkinName());
		 // Example: flags 0,1,0 and a tap on position 2 give 0,0,1; tapping position 2 again gives
		 // 0,0,0, while 2 stays saved as the position.
		 holder.skinImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				sharedPreferences = context.getSharedPreferences(
						"skin", Context.MODE_PRIVATE);
				editor = sharedPreferences.edit();
				editor.putInt("position", position);
				editor.commit();// 提交更新，别忘了这句
				for(int i=0;i<items.size();i++){
					SkinEntity item = items.get(i);
					if(i==position)//选中项
					{
						// Each flag must be non-null because equals is called on it; any value
						// other than 0 counts as selected and is turned to 0.
						if (item.getFlag().equals("0")) {
							item.setFlag("1");
						}
						else {
							item.setFlag("0");
						}
						
					}else {
						item.setFlag("0");
					}
				}				
				notifyDataSetChanged();// 刷新布局
			}
		});
		 holder.skinSelected.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sharedPreferences = context.getSharedPreferences(
							"skin", Context.MODE_PRIVATE);
					editor = sharedPreferences.edit();
					editor.putInt("position", position);
					editor.commit();// 提交更新，别忘了这句
					 for(int i=0;i<items.size();i++){
		                	SkinEntity item = items.get(i);				        
					if(i==position)//选中项
					{
						if (item.getFlag().equals("0")) {
							item.setFlag("1");
						}
						else {
							item.setFlag("0");
						}
						
					}else {
						item.setFlag("0");
					}
					 }
					 notifyDataSetChanged();
					
				}
			});
		// The marker image is chosen on every bind, so a recycled view always shows its current
		// item's flag.
		if (skin.getFlag().equals("0")) {
			holder.skinSelected.setImageResource(R.drawable.set_selectoff);		
		} else {
			holder.skinSelected.setImageResource(R.drawable.set_selecton);
		}
		return view;
	}
}
