/*
 * Reacts to a year chosen in the year dialog. The year becomes the activity's periodicalId, which
 * BeforePeriodicalTask sends as "year"; then loading is shown, the year is toasted and books are
 * reloaded.
 */
package com.normelor.shunheng.activity;

import android.widget.Toast;

import com.normelor.shunheng.ui.OnYearSelectedListener;

class PeriodPubCallback implements OnYearSelectedListener {
	final PeriodPubActivity activity;

	PeriodPubCallback(PeriodPubActivity periodPubActivity) {
		activity = periodPubActivity;
	}

	@Override
	public void onYearSelected(String year) {
		activity.periodicalId = year;
		activity.showLoading();
		Toast.makeText(activity.getApplicationContext(), activity.periodicalId, Toast.LENGTH_SHORT).show();
		activity.loadOfflineBooks();
	}
}
