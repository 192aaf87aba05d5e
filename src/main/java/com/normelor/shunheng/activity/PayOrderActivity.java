/*
 * Confirms an order and pays for it. onCreate fills the price, count and total labels from
 * GlobalApplication getters. The OK button shows a progress dialog and passes a quoted order
 * string to PaymentProvider, together with payHandler. The cancel button goes to
 * RemoveOrderClickListener. dismissProgress, markBookBought and loadMyPeriodicals are
 * package-private, so the handler classes in this package can call them. The back key never leaves
 * directly: it asks for confirmation first.
 */
package com.normelor.shunheng.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.aipay.PayDialogs;
import com.normelor.shunheng.entity.BookOperation;
import com.normelor.shunheng.ui.TitleBarController;
import com.baidu.mobstat.StatActivity;
import com.payment.PaymentProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DESCRIPTION:确认订单并交给支付服务付款
 */
public class PayOrderActivity extends StatActivity implements View.OnClickListener {
	static final String TAG = "PayOrderActivity";
	GlobalApplication app;
	Dialog dialog;
	Handler payHandler = new PayOrderHandler(this);
	Handler payResultHandler = new PayOrderResultHandler(this);
	boolean isPaying = false;
	/**
	 * Null until the first payment click, which is why dismissProgress checks for null.
	 */
	private Dialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_order);
		app = (GlobalApplication) getApplication();
		new TitleBarController(this, "确认支付", new PayOrderClickListener(this));
		((TextView) findViewById(R.id.tv_price)).setText(app.getAvatarUrl() + "元");
		((TextView) findViewById(R.id.tv_num)).setText(app.getNickname());
		((TextView) findViewById(R.id.tv_total)).setText(app.getEmail() + "元");
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(new RemoveOrderClickListener(this));
	}

	/** 付款：订单交给支付服务，结果由 PayOrderHandler 处理 */
	@Override
	public void onClick(View v) {
		// Each click builds a new dialog and overwrites the reference.
		progress = GlobalApplication.createLoadingDialog(this, "正在支付，请稍后...");
		progress.show();
		// Example: if getAuthToken gives A1 and getEmail gives 9.9, the string is
		// out_trade_no="A1"&total_fee="9.9".
		String orderInfo = "out_trade_no=\"" + app.getAuthToken() + "\"&total_fee=\""
				+ app.getEmail() + "\"";
		new PaymentProvider().pay(orderInfo, payHandler, 1);
	}

	final void dismissProgress() {
		// Guards against a click that never happened and against a dialog that is already closed.
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}

	/** 将当前期刊记为已购买 */
	final void markBookBought() {
		app.setLoginFlag(true);
		// Linear search by id. The first match is flagged as bought and the method returns, so an
		// issue that is already listed is never added twice.
		for (int i = 0; i < SharedSession.bookOperations.size(); i++) {
			BookOperation item = SharedSession.bookOperations.get(i);
			if (app.getLastTitle().equals(item.id)) {
				item.buy = true;
				return;
			}
		}
		// If no entry matched, a new bought entry is appended for the current issue.
		BookOperation item = new BookOperation();
		item.id = app.getLastTitle();
		item.buy = true;
		SharedSession.bookOperations.add(item);
	}

	/** 刷新我的期刊（已购买、已收藏） */
	final void loadMyPeriodicals() {
		JSONObject params = new JSONObject();
		try {
			params.put("type", 1);
			params.put("userName", app.getUserName());
			// PayStatusRefreshTask posts params to the server. If a put fails, the catch only logs
			// the error and no refresh is sent.
			new PayStatusRefreshTask(this).execute(
					"http://app-server.example:9480/scient/periodical/queryMyPeriodicalAction.action",
					params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void showAlert(Context context, String title, String message, int icon) {
		PayDialogs.showAlert(context, title, message, icon);
	}

	/** 返回前确认是否放弃支付 */
	final void confirmExit() {
		// The negative button has no listener, so it only closes the dialog and payment continues.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定放弃支付此订单吗？")
				.setPositiveButton("确定", new PayOrderExitListener(this))
				.setNegativeButton("取消", null).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			// Returning true consumes the key, so the activity is not finished here; only
			// PayOrderExitListener can leave.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
