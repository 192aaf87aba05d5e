/*
 * Lists PeriodicalCatalog entries for MenuActivity: each row shows the entry's content and its
 * page range, and gets a click listener that opens ReadActivity at that entry.
 */
package com.normelor.shunheng.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.normelor.shunheng.entity.PeriodicalCatalog;

import java.util.List;

class MenuAdapter extends ArrayAdapter<PeriodicalCatalog> {

    final MenuActivity activity;

    public MenuAdapter(MenuActivity activity, Context context, List<PeriodicalCatalog> objects) {
        // Resource id 0 is passed because getView inflates its own row layout rather than relying
        // on ArrayAdapter's.
        super(context, 0, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows handed back for reuse are refilled; a new row is inflated only when none is
        // offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.menu_activity_item, null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.content);
        TextView page = (TextView) convertView.findViewById(R.id.page);
        PeriodicalCatalog periodicalCatalog = getItem(position);
        item.setText(periodicalCatalog.content);
        // Shows the range as start and end page joined by a dash, for example page 12 and endPage
        // 15 give "12-15".
        page.setText(periodicalCatalog.page + "-" + periodicalCatalog.endPage);
        // A new listener is set on each call because a reused row may have shown another entry;
        // this one points at the item for this position.
        convertView.setOnClickListener(new MenuItemClickListener(this, periodicalCatalog));
        return convertView;
    }
}
