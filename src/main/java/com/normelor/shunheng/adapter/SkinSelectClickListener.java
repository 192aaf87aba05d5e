/*
 * Does for a tap on the selection icon what the logo listener does: it stores the position in the
 * "skin" preferences, flips that skin's flag and resets the rest to "0".
 */
package com.normelor.shunheng.adapter;

import android.content.Context;
import android.view.View;

import com.normelor.shunheng.entity.SkinEntity;

class SkinSelectClickListener implements View.OnClickListener {
	final SkinAdapter adapter;

	private final int position;

	SkinSelectClickListener(SkinAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.prefs = adapter.context.getSharedPreferences("skin",
				Context.MODE_PRIVATE);
		adapter.prefsEditor = adapter.prefs.edit();
		adapter.prefsEditor.putInt("position", position);
		// commit writes synchronously, so the position is saved before the list redraws.
		adapter.prefsEditor.commit();

		// A flag other than "0" at the tapped index becomes "0", as does the flag at every other
		// index.
		for (int i = 0; i < adapter.skins.size(); i++) {
			SkinEntity skin = adapter.skins.get(i);
			if (i == position) {
				if (skin.getFlag().equals("0")) {
					skin.setFlag("1");
				} else {
					skin.setFlag("0");
				}
			} else {
				skin.setFlag("0");
			}
		}

		adapter.notifyDataSetChanged();
	}
}
