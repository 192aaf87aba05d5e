/*
 * Closes the pay order screen with result code 1118481, the same code set after a successful
 * purchased-periodicals query.
 */
package com.normelor.shunheng.activity;

import android.content.DialogInterface;

class PayOrderExitListener implements DialogInterface.OnClickListener {
	final PayOrderActivity activity;

	PayOrderExitListener(PayOrderActivity payOrderActivity) {
		activity = payOrderActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(1118481);
		activity.finish();
	}
}
