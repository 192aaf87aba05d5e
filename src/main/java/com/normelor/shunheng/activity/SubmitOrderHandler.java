/*
 * Receives AddOrderThread's result, whose obj is an Integer status. 0 opens PayOrderActivity for a
 * result, anything else shows a failure toast, and the loading dialog is dismissed in every case.
 */
package com.normelor.shunheng.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.normelor.shunheng.GlobalApplication;

/**
 * DESCRIPTION:处理提交订单的结果信息
 */

class SubmitOrderHandler extends Handler {
	final SubmitOrderActivity activity;

	SubmitOrderHandler(SubmitOrderActivity submitOrderActivity) {
		this.activity = submitOrderActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			// Unboxing requires obj to be an Integer, so a message with a null obj throws here.
			switch ((Integer) msg.obj) {
				case 0:
					GlobalApplication.showToast("订单提交成功，转向确认界面");
					Intent intent = new Intent(activity.activity, PayOrderActivity.class);
					activity.startActivityForResult(intent, 1118481);

					break;

				default:
					GlobalApplication.showToast("订单提交失败，请稍后再试");
					break;
			}
		} else {
			GlobalApplication.showToast("订单提交失败，请稍后再试");
		}
		activity.loadingDialog.dismiss();
	}
}
