/*
 * Treats an item selection, such as one made by keys or focus, exactly like a click: marks the
 * position in the list's SelectableAdapter and then calls MainActivity.selectItem.
 */
package com.normelor.shunheng.activity;

import android.view.View;
import android.widget.AdapterView;

import com.normelor.shunheng.adapter.SelectableAdapter;

class MainItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    MainItemSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SelectableAdapter adapter = (SelectableAdapter) parent.getAdapter();
        adapter.setSelectedPosition(position);
        activity.selectItem(position);
    }

    /**
     * Losing the selection leaves the adapter's marked position and the activity unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
