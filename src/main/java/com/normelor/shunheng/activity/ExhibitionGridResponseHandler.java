/*
 * Turns one JSON server reply into the contents of an exhibition grid in ResourceFragment. A null
 * reply only shows a network toast. Otherwise the "value" array is parsed into ExhibitionContent
 * items and the raw reply is cached under the title. The fragment's pager gets a fresh
 * ExhibitionPageChangeListener, and the grid gets an adapter chosen by
 * fragment.isExhibitionType(). The grid's click listener receives the same list, so a clicked
 * position indexes the same item the adapter shows.
 */
package com.normelor.shunheng.activity;

import android.util.Log;
import android.widget.GridView;
import android.widget.Toast;

import com.normelor.shunheng.adapter.ResourceGoodsAdapter;
import com.normelor.shunheng.adapter.ResourceGridAdapter;
import com.normelor.shunheng.entity.ExhibitionContent;
import com.normelor.shunheng.http.JsonUtils;
import com.normelor.shunheng.http.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ExhibitionGridResponseHandler implements RequestListener {
    /**
     * The title passed in by the fragment, used as the key under which this page's reply is
     * cached.
     */
    private final String cacheKey;
    private final GridView gridView;
    final ResourceFragment fragment;

    ExhibitionGridResponseHandler(ResourceFragment resourceFragment, String title, GridView exhibitionGrid) {
        fragment = resourceFragment;

        cacheKey = title;
        gridView = exhibitionGrid;
    }

    @Override
    public void onRequestServerBegin() {
        Log.i("ResourceFragment", "request start");
    }

    @Override
    public void onRequestServerEnd(Object result) {
        Log.i("ResourceFragment", "requset end");
        // The request layer hands the reply over as Object; this handler expects a JSONObject or
        // null.
        JSONObject json = (JSONObject) result;
        if (json == null) {
            // 没有返回数据则提示检查网络连接
            Toast.makeText(fragment.getActivity(), "请检查网络连接", Toast.LENGTH_LONG).show();
            return;
        }

        Log.i("ResourceFragment", json.toString() + "---result");

        try {
            // The status is only logged; parsing goes ahead whatever its value.
            int resultState = JsonUtils.optInt(json, "status", -1);
            Log.i("ResourceFragment", "request status result: " + resultState);

            JSONArray jsonArray = JsonUtils.optJSONArray(json, "value");
            Log.i("ResourceFragment", "array size:" + jsonArray.length());
            // Any exception thrown while reading or parsing the array lands in the catch below.
            // That leaves the grid as it was, and the cache stays unwritten because the cache
            // write comes after this step.
            List<ExhibitionContent> dataList = JsonUtils.parseBeanList(jsonArray, ExhibitionContent.class);
            Log.i("ResourceFragment", "data list size:" + dataList.size());
            // 写入页面缓存（只存读得出的答复）
            ResourceFragment.writeCache(cacheKey, json.toString());

            ArrayList<String> bigurl_list = new ArrayList<String>();
            bigurl_list.clear();

            for (int i = 0; i < dataList.size(); i++) {
                ExhibitionContent exhibition = dataList.get(i);
                bigurl_list.add(exhibition.getSmallUrl());
                Log.i("ResourceFragment", exhibition.getId() + "--" + exhibition.getName() + "--" + exhibition.getName() + "---"
                        + exhibition.getBigUrl() + "---" + exhibition.getSmallUrl() + "---" + exhibition.getUrl());
            }

            // 设置页码切换监听事件
            fragment.pager.setOnPageChangeListener(new ExhibitionPageChangeListener(fragment));

            // 设置列表适配器
            if (fragment.isExhibitionType()) {
                gridView.setAdapter(new ResourceGoodsAdapter(fragment.getActivity(), dataList));
            } else {
                gridView.setAdapter(new ResourceGridAdapter(fragment.getActivity(), dataList));
            }

            // 设置列表点击事件
            gridView.setOnItemClickListener(new ExhibitionItemClickListener(this, dataList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
