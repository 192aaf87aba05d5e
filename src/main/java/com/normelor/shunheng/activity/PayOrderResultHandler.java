/*
 * Receives status codes from worker threads as Integer objects. Type 0 starts the
 * purchased-periodicals query on status 0, type 1 reports order removal from RemoveOrderThread,
 * and type 2 is the reply of QueryPeriodicalThread. activity.dialog is dismissed first, so it must
 * be set before any of these messages arrives.
 */
package com.normelor.shunheng.activity;

import android.os.Handler;
import android.os.Message;

import com.normelor.shunheng.GlobalApplication;

class PayOrderResultHandler extends Handler {
	final PayOrderActivity activity;

	PayOrderResultHandler(PayOrderActivity payOrderActivity) {
		activity = payOrderActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dialog.dismiss();
		int status = (Integer) msg.obj;
		switch (msg.what) {
		case 0:
			if (status == 0) {
				QueryPeriodicalThread mQueryPeriodicalThread= new QueryPeriodicalThread(activity);
				mQueryPeriodicalThread.start();
			} else {
				GlobalApplication.showToast("购买失败");
			}
			break;
		case 1:
			// isPaying is raised once a removal result arrives, and case 2 reads it to choose
			// between its failure and success toasts.
			activity.isPaying = true;
			if (status == 0) {
				GlobalApplication.showToast("订单删除成功");
				activity.setResult(1118465);
				activity.finish();
			} else {
				GlobalApplication.showToast("订单删除失败");
			}
		case 2:
			if (status == 0) {
				if(activity.isPaying){
					GlobalApplication.showToast("购买失败");
				}else{
					GlobalApplication.showToast("确认购买成功");
				}
				
				activity.setResult(1118481);
				activity.finish();
			} else {
				GlobalApplication.showToast("购买失败");
			}
			break;
		default:
			break;
		}
	}
}
