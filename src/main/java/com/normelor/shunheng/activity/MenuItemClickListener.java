/*
 * Opens ReadActivity for one catalog entry, started from the adapter's MenuActivity for a result
 * with request code 0.
 */
package com.normelor.shunheng.activity;

import android.content.Intent;
import android.view.View;

import com.normelor.shunheng.entity.PeriodicalCatalog;

class MenuItemClickListener implements View.OnClickListener {
    final MenuAdapter adapter;
    private PeriodicalCatalog catalog;

    public MenuItemClickListener(MenuAdapter adapter, PeriodicalCatalog catalog) {
        this.adapter = adapter;
        this.catalog = catalog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ReadActivity.class);
        // The page extra is zero-based, so an entry starting on page 12 is sent as 11.
        intent.putExtra("page", catalog.page - 1);
        adapter.activity.startActivityForResult(intent, 0);
    }
}
