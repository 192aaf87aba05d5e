/*
 * Handles the payment result string on the UI thread for message type 1. It dismisses progress,
 * shows the result and checks the signature. It then either records the purchase or starts
 * removing the order through RemoveOrderThread, whose reply goes to PayOrderResultHandler.
 */
package com.normelor.shunheng.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.aipay.PayDialogs;
import com.normelor.shunheng.aipay.PayResultVerifier;

class PayOrderHandler extends Handler {
	final PayOrderActivity activity;

	PayOrderHandler(PayOrderActivity payOrderActivity) {
		activity = payOrderActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			String strRet = (String) msg.obj;
			Log.e(PayOrderActivity.TAG, strRet);
			switch (msg.what) {
			case 1: {
				activity.dismissProgress();
				PayDialogs.showPayResult(PayOrderActivity.TAG, strRet);
				try {
					int start = strRet.indexOf("resultStatus=");
					int end = strRet.indexOf("};memo=");
					// Takes the text between "resultStatus={" and "};memo=". For
					// "resultStatus={9000};memo={}", start is 0, the substring begins at 14, end
					// is 18 and the status is "9000". A string without "};memo=" throws here and
					// falls to the raw-result alert below.
					String status = strRet.substring(start
							+ "resultStatus={".length(), end);
					int result = new PayResultVerifier(strRet).verify();
					if (result == 1) {
						PayDialogs.showAlert(
								activity,
								"提示",
								activity.getResources().getString(
										R.string.check_sign_failed),
								android.R.drawable.ic_dialog_alert);
					} else {
						if (status.equals("9000")) {
							activity.markBookBought();
							activity.loadMyPeriodicals();
						} else {
							// The dialog is kept on the activity so PayOrderResultHandler can
							// dismiss it when the removal result arrives.
							activity.dialog = GlobalApplication.createLoadingDialog(activity, "支付失败，正在删除订单...");
							activity.dialog.show();
							RemoveOrderThread mRemoveOrderThread = new RemoveOrderThread(activity);
							mRemoveOrderThread.start();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					PayDialogs.showAlert(activity, "提示", strRet,
							R.drawable.infoicon);
				}
				break;
			}
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
