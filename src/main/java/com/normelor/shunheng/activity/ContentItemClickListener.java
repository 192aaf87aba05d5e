/*
 * Handles a tap on a grid item of a resource page. For the exhibition category it starts the
 * DownloadApk service with the item's url; for every other category it opens
 * ResourceShareContentActivity with the item's title, big image url, url and description packed
 * into a Bundle under the "exhibition" extra.
 */
package com.normelor.shunheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.shunheng.entity.ExhibitionContent;

import java.util.List;

class ContentItemClickListener implements AdapterView.OnItemClickListener {
	final ResourceFragment fragment;
	/**
	 * The same list is handed to the grid's adapter, so a tap position indexes the item shown in
	 * that cell.
	 */
	private final List contents;
	
	ContentItemClickListener(ResourceFragment fragment, List contents) {
		this.fragment = fragment;
		this.contents = contents;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (fragment.isExhibitionType()) {
			Intent i = new Intent();
			i.setClass(fragment.hostActivity, DownloadApk.class);
			i.putExtra("url",((ExhibitionContent) contents.get(position)).getUrl());
			fragment.hostActivity.startService(i);
		} else {
			Intent i = new Intent();
			Bundle b = new Bundle();
			b.putString("title",((ExhibitionContent) contents.get(position)).getName());
			Log.i("ResourceFragment","bigbig0000->"+((ExhibitionContent) contents.get(position)).getBigUrl());
			Log.i("ResourceFragment","smsmsms000->"+((ExhibitionContent) contents.get(position)).getSmallUrl());
			b.putString("bigurl",((ExhibitionContent) contents.get(position)).getBigUrl());
			b.putString("url",((ExhibitionContent) contents.get(position)).getUrl());
			b.putString("desc",((ExhibitionContent) contents.get(position)).getDesc());
			i.putExtra("exhibition", b);
			i.setClass(fragment.getActivity(),ResourceShareContentActivity.class);
			fragment.startActivity(i);
		}
	}
}
