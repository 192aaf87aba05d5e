/*
 * Starts RemoveOrderTask on click, passing itself so the task reaches the pay order activity
 * through this listener.
 */
package com.normelor.shunheng.activity;

import android.view.View;

class RemoveOrderClickListener implements View.OnClickListener {
	final PayOrderActivity activity;

	RemoveOrderClickListener(PayOrderActivity payOrderActivity) {
		activity = payOrderActivity;
	}

	@Override
	public void onClick(View arg0) {
		RemoveOrderTask refreshTask = new RemoveOrderTask(this);
		refreshTask.execute();
	}
}
