/*
 * Handles a tap in the navigation list: it marks the row selected, redraws the list, then replaces
 * the content area with the activities fragment for row 0 or a resource fragment carrying that
 * row's id as parentId.
 */
package com.normelor.shunheng.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.shunheng.entity.ExhibitionRoot;

class NaviItemClickListener implements AdapterView.OnItemClickListener {
	final ResourceShareActivity activity;

	NaviItemClickListener(ResourceShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		activity.naviAdapter.setSelectedPosition(index);
		// Invalidating makes getView run again so the new highlight shows.
		activity.naviAdapter.notifyDataSetInvalidated();

		// 根据被选中类别显示相应内容
		FragmentTransaction trans = activity.fragmentManager
				.beginTransaction();
		if (index == 0) {
			trans.replace(R.id.content, new ActivitiesFragment());
		} else if (activity.rootList != null && activity.rootList.size() > 0) {
			Fragment f = new ResourceFragment();
			Bundle bundle = new Bundle();
			bundle.putString("parentId", ((ExhibitionRoot) activity.rootList
					.get(index)).getId());
			f.setArguments(bundle);
			trans.replace(R.id.content, f);
		}
		trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		trans.commit();
	}
}
