/*
 * Builds a list of TabGalleryData entries, each pairing two drawable ids and a label taken from
 * the same index of three parallel arrays.
 */
package com.normelor.shunheng.entity;

import com.normelor.shunheng.activity.R;

import java.util.ArrayList;
import java.util.List;

public class TabGalleryDatas {
	
	
	private List tabGalleryDatas = new ArrayList();
	private int[] picResId ;
	private int[] picResId2;
	public String[] picResName;

	public TabGalleryDatas(){
		
		picResId = new int[]{
				R.drawable.icon_oldbook,
				R.drawable.icon_myfavor,
				R.drawable.icon_online,
				R.drawable.icon_ad,
				R.drawable.icon_setting
		};
		
		picResId2 = new int[]{
				R.drawable.icon_oldbook2,
				R.drawable.icon_myfavor2,
				R.drawable.icon_online2,
				R.drawable.icon_ad2,
				R.drawable.icon_setting2
		};
		
		picResName = new String[]{
			"往期精品",
			"我的收藏",
			"在线连载",
			"科幻展览",
			"设置"
		};

		// getCount reads picResId, so all three arrays must be assigned before this loop, and
		// picResId2 and picResName need at least as many entries as picResId (five each here).
		for(int i = 0 ; i <getCount() ; i++){
			
			TabGalleryData tabGalleryData = new TabGalleryData();
			tabGalleryData.setPicId(picResId[i]);
			tabGalleryData.setPicId2(picResId2[i]);
			tabGalleryData.setPicName(picResName[i]);
			
			tabGalleryDatas.add(tabGalleryData);
		
		}
		
	}
	
	public int getCount(){
		return picResId.length;
	}
	
	
	public List getTabGalleryDatas() {
		return tabGalleryDatas;
	}

	/**
	 * Replacing the list does not change getCount, which still reports the length of picResId.
	 */
	public void setTabGalleryDatas(List tabGalleryDatas) {
		this.tabGalleryDatas = tabGalleryDatas;
	}
}
