/*
 * Shows an order summary for a periodical purchase and submits it. onCreate fills the name and
 * note from the app's year, month and tab index, starts the order-generation request, then binds
 * the submit button. A click on that button shows loadingDialog and starts AddOrderThread.
 */
package com.normelor.shunheng.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.entity.Order;
import com.normelor.shunheng.ui.TitleBarController;
import com.baidu.mobstat.StatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderActivity extends StatActivity implements View.OnClickListener {
	Handler handler = new SubmitOrderHandler(this);
	private TitleBarController submitDialog;
	private Button submitButton;
	private TextView nameText;
	TextView priceText;
	TextView numText;
	TextView totalText;
	private String year;
	private String issue;
	Order order;
	Dialog loadingDialog;
	GlobalApplication app;
	private int buyType;
	private TextView noteText;
	Activity activity = this;

	/**
	 * Builds a new loadingDialog on every call, online or not. Online, it posts userName,
	 * periodicalId, onlineType, type 1 and buyType through LoadOrderTask; offline, it only shows a
	 * toast.
	 */
	private void submitOrder() {
		JSONObject jsObj = new JSONObject();
		loadingDialog = GlobalApplication.createLoadingDialog(
				SubmitOrderActivity.this, "加载中，请稍后...");
		try {
			if (this.app.isNetworkAvailable()) {
				jsObj.put("userName", this.app.getUserName());
				jsObj.put("periodicalId", this.app.getLastTitle());
				jsObj.put("onlineType", this.app.getOrderType());
				jsObj.put("type", 1);
				jsObj.put("buyType", this.app.getTabIndex());
				new LoadOrderTask(this)
						.execute(
								"http://api.reader-service.example:9480/scient/order/generateOrderAction.action",
								jsObj);
			} else {
				GlobalApplication.showToast("请检查网络");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		app = (GlobalApplication) getApplication();
		year = app.getYear();
		issue = app.getMonth();
		buyType = app.getTabIndex();
		submitDialog = new TitleBarController(activity, "提交订单");
		submitButton = (Button) findViewById(R.id.btn_submit_order);
		nameText = (TextView) findViewById(R.id.tv_name);
		noteText = (TextView) findViewById(R.id.shuoming);
		priceText = (TextView) findViewById(R.id.tv_price);
		numText = (TextView) findViewById(R.id.tv_num);
		totalText = (TextView) findViewById(R.id.tv_total);
		// Tab index 1, 2 or 3 selects the single-issue, half-year or full-year title. Example:
		// year Y and issue M with index 1 give "星河文摘Y.M月刊" and hide the note. Any other index
		// leaves the layout's texts.
		if (buyType == 1) {
			nameText.setText("星河文摘" + year + "." + issue + "月刊");
			noteText.setVisibility(View.GONE);
		} else if (buyType == 2) {
			nameText.setText("星河文摘" + year + ".半年刊");
			noteText.setText(String.format(
					"注:您购买的是%s年%s期起， 半年刊 ; 按1本/每月陆续更新", year, issue));
		} else if (buyType == 3) {
			nameText.setText("星河文摘" + year + ".年刊");
			noteText.setText(String.format(
					"注:您购买的是%s年%s期起，年刊 ; 按1本/每月陆续更新", year, issue));
		}
	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Either of these two result codes finishes this activity; any other result leaves it
		// open.
		if (resultCode == 1118481 || resultCode == 1118465)
			finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit_order:
			loadingDialog.show();
			new AddOrderThread(this).start();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_order);
		initViews();
		// Must run before bindListeners: it creates loadingDialog, which the submit click shows.
		submitOrder();
		bindListeners();
	}
}
