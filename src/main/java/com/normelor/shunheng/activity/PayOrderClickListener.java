/*
 * Routes a click on the attached view to the pay order activity's exit confirmation; the clicked
 * view itself is ignored.
 */
package com.normelor.shunheng.activity;

import android.view.View;

class PayOrderClickListener implements View.OnClickListener {
	final PayOrderActivity activity;

	PayOrderClickListener(PayOrderActivity payOrderActivity) {
		activity = payOrderActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.confirmExit();
	}
}
