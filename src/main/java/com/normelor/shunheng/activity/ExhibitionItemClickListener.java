/*
 * Handles taps on an exhibition grid item, using the position to pick the matching
 * ExhibitionContent from the list the grid's adapter was built on. On exhibition-type pages it
 * starts the DownloadApk service with the item's url. On other pages it bundles the item's title,
 * big image URL, url and description, and opens ResourceShareContentActivity with them.
 */
package com.normelor.shunheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.shunheng.entity.ExhibitionContent;

import java.util.List;

class ExhibitionItemClickListener implements AdapterView.OnItemClickListener {
    final ExhibitionGridResponseHandler responseHandler;
    /**
     * Raw list holding ExhibitionContent items in adapter order; every access casts the element
     * back.
     */
    private final List dataList;

    ExhibitionItemClickListener(ExhibitionGridResponseHandler resourceGridResponseHandler, List exhibitions) {
        responseHandler = resourceGridResponseHandler;

        dataList = exhibitions;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Uses the same type check that chose the adapter, so the tap action matches the kind of
        // items being shown.
        if (responseHandler.fragment.isExhibitionType()) {
            // 开启下载服务
            Intent intent = new Intent();
            // The service is started from the fragment's hostActivity, and the item's url is
            // passed under the "url" extra.
            intent.setClass(responseHandler.fragment.hostActivity, DownloadApk.class);
            intent.putExtra("url", ((ExhibitionContent) dataList.get(position)).getUrl());
            responseHandler.fragment.hostActivity.startService(intent);
        } else {
            Intent intent = new Intent();
            // The whole bundle travels as a single extra named "exhibition", so the receiving
            // activity must read it from there.
            Bundle bd = new Bundle();
            bd.putString("title", ((ExhibitionContent) dataList.get(position)).getName());
            Log.i("ResourceFragment", "bigbig0000->" + ((ExhibitionContent) dataList.get(position)).getBigUrl());
            Log.i("ResourceFragment", "smsmsms000->" + ((ExhibitionContent) dataList.get(position)).getSmallUrl());
            bd.putString("bigurl", ((ExhibitionContent) dataList.get(position)).getBigUrl());
            bd.putString("url", ((ExhibitionContent) dataList.get(position)).getUrl());
            bd.putString("desc", ((ExhibitionContent) dataList.get(position)).getDesc());
            intent.putExtra("exhibition", bd);

            intent.setClass(responseHandler.fragment.getActivity(), ResourceShareContentActivity.class);
            responseHandler.fragment.startActivity(intent);
        }
    }
}
