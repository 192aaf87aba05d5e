/*
 * Two static helpers: one logs the provider's answer at info level under the caller's tag; the
 * other shows an alert whose only button closes it.
 */
package com.normelor.shunheng.aipay;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/**
 * Shows and logs what the payment provider answered.
 */
public class PayDialogs {

	public static void showPayResult(String tag, String result) {
		Log.i(tag, "pay result: " + result);
	}

	public static void showAlert(Context context, String title, String message, int icon) {
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title)
				.setMessage(message).setPositiveButton("确定", null).show();
	}
}
