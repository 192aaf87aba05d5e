/*
 * Runs on the main thread through GlobalApplication.showToast and reuses one static Toast,
 * creating it on first use and otherwise replacing its text before showing it.
 */
package com.normelor.shunheng;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	private final String message;

	ToastRunnable(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		 if (GlobalApplication.toast == null) {
			 GlobalApplication.toast = Toast.makeText(GlobalApplication.appContext,
	                    message, Toast.LENGTH_SHORT);
	        } else {
	        	GlobalApplication.toast.setText(message);
	        }
		 GlobalApplication.toast .show();
	}
}
