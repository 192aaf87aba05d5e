/*
 * Dialog button handler that always dismisses the dialog. It finishes the login activity only when
 * the application reports a logged-in user.
 */
package com.normelor.shunheng.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	ExitDialogListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (this.activity.application.isLoggedIn())
			this.activity.finish();
	}
}
