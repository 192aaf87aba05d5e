/*
 * On an item click, marks that position as selected in the list's SelectableAdapter and then
 * passes it to MainActivity.selectItem; the list's adapter must be a SelectableAdapter or the cast
 * fails.
 */
package com.normelor.shunheng.activity;

import android.view.View;
import android.widget.AdapterView;

import com.normelor.shunheng.adapter.SelectableAdapter;

class MainItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    MainItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectableAdapter adapter = (SelectableAdapter) parent.getAdapter();
        adapter.setSelectedPosition(position);
        activity.selectItem(position);
    }
}
