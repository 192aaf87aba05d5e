/*
 * Closes the message dialog. Once ForgetTask has set the activity's sent flag on success, it also
 * finishes ForgetActivity.
 */
package com.normelor.shunheng.activity;

import android.content.DialogInterface;

class ForgetDismissListener implements DialogInterface.OnClickListener {
	final ForgetActivity activity;

	ForgetDismissListener(ForgetActivity forgetActivity) {
		this.activity = forgetActivity;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		if (activity.sent) {
			activity.finish();
		}
	}
}
