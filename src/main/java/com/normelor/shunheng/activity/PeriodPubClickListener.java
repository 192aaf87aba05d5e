/*
 * Opens the year picker over SharedSession.beforeYears, which BeforeYearTask fills, and hands it
 * the activity's refreshListener; the list is empty until that task has found years.
 */
package com.normelor.shunheng.activity;

import android.view.View;

import com.normelor.shunheng.ui.SelectYearDialog;

class PeriodPubClickListener implements View.OnClickListener {
	final PeriodPubActivity activity;

	PeriodPubClickListener(PeriodPubActivity periodPubActivity) {
		activity = periodPubActivity;
	}

	@Override
	public void onClick(View v) {
		// 按年代刷新
		new SelectYearDialog(activity, R.style.dialog_no_bg,
				SharedSession.beforeYears).setOnYearSelectedListener(
				activity.refreshListener).show();
	}
}
