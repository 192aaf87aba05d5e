/*
 * Dialog for choosing how much of a periodical to buy and passing that choice on to the order
 * screen. onCreate loads the layout, initViews reads the sale mode from GlobalApplication and
 * labels the radio buttons with totals from orderPrices, and bindListeners then wires the buttons.
 * BuyDialogCheckListener keeps selectedType in step with the checked radio button.
 */
package com.normelor.shunheng.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.activity.R;
import com.normelor.shunheng.activity.SubmitOrderActivity;
import com.normelor.shunheng.entity.OrderPrice;

import java.util.List;

public class BuyDialog extends Dialog implements View.OnClickListener {

	private Context context ;
	private List orderPrices;
	private Button okButton ,cancelButton;
	private RadioGroup radioGroup;
	private GlobalApplication app;
	
	private int saleMode;
	
	/**
	 * Built with this dialog at field initialization, so once bindListeners registers it, it
	 * writes selectedType on this instance.
	 */
	private RadioGroup.OnCheckedChangeListener checkedListener = new BuyDialogCheckListener(this);
	
		
	/*
	 *  在选择选项时 的判断来确定订购类型
	 *  订购类型  1 表示 本期刊  2 表示半年刊  3 表示年刊
	 */
	int selectedType  ; //选中的item类型
	
	public BuyDialog(Context context, int theme , List orderPrices) {
		super(context, theme);
		this.context = context;
		this.orderPrices = orderPrices;
		
	}
	
	/**
	 * Must run after setContentView, because every findViewById here searches the dialog's layout.
	 * saleMode 1 needs at least three orderPrices entries (current, half-year, year, in that
	 * order) and mode 2 needs one; any other mode keeps the layout's labels and visibility.
	 */
	private void initViews(){
		app = (GlobalApplication) context.getApplicationContext();
		saleMode = app.getOrderType();
		
		
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		RadioButton currentButton = (RadioButton) findViewById(R.id.rb_current);
		RadioButton halfYearButton =(RadioButton) findViewById(R.id.rb_half_year);
		RadioButton yearButton = (RadioButton) findViewById(R.id.rb_year);
		
		
		//1 显示当前刊、半年刊、年刊  2 只显示当前刊
		if( saleMode == 1 ){
			currentButton.setText("购买当前刊物，" +((OrderPrice) orderPrices.get(0)).total + "元");
			halfYearButton.setText("购买半年刊，" + ((OrderPrice) orderPrices.get(1)).total+"元");
			yearButton.setText("购买年刊，" +((OrderPrice) orderPrices.get(2)).total+ "元");
				
			halfYearButton.setVisibility(RadioButton.VISIBLE);
			yearButton.setVisibility(RadioButton.VISIBLE);
			
		}else if(saleMode == 2 ){
			currentButton.setText("购买当前刊物，"+((OrderPrice) orderPrices.get(0)).total+"元");
			
			halfYearButton.setVisibility(RadioButton.GONE);
			yearButton.setVisibility(RadioButton.GONE);
		}
		
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		
		// selectedType starts at 0 and becomes 1 here only if the layout checks the current-issue
		// button by default; otherwise it stays 0 until a radio button is checked.
		if( currentButton.isChecked() ){
			selectedType = 1;
		}
		
	}

	
	private void bindListeners(){
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(checkedListener);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_ok:
		
		//跳转到提交订单界面
			
			Intent intent = new Intent(context,SubmitOrderActivity.class);
			
			// The choice reaches the next screen through the application object, not the intent;
			// choosing the year option, for example, stores 3.
			app.setTabIndex(selectedType);
			
			context.startActivity(intent);
			
			break;
		case R.id.btn_cancel:
			
			break;
		
		}
	
		
		// Reached for OK, cancel and any other view id, so every click closes the dialog.
		dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_dialog);
		
		initViews();
		
		bindListeners();
	}

}
