/*
 * Sets up a title bar in an activity whose layout has btn_back and tv_middle, showing the title
 * and wiring the back button.
 */
package com.normelor.shunheng.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.normelor.shunheng.activity.R;

public class TitleBarController implements View.OnClickListener{

	private Activity activity;
	private Button backButton ;
	private TextView titleView;
	private String  title;

	
	/**
	 * With this constructor, a back press reaches onClick, which finishes the activity.
	 */
	public TitleBarController(Activity activity , String title){
		this.activity = activity;
		this.title = title;
		initViews();
	}
	//带返回键  外部点击事件
	public TitleBarController(Activity activity , String title, View.OnClickListener onClickListener){
		
		// This constructor keeps neither the activity nor the title in fields and does not
		// register itself, so back presses reach only the given listener.
		backButton = (Button) activity.findViewById(R.id.btn_back);
		titleView = (TextView) activity.findViewById(R.id.tv_middle);
		
		titleView.setText(title);
		//初始化界面后 绑定事件
		backButton.setOnClickListener(onClickListener);
		
	}

	private void initViews(){
		backButton = (Button) activity.findViewById(R.id.btn_back);

		titleView = (TextView) activity.findViewById(R.id.tv_middle);

		backButton.setOnClickListener(this);
		
		titleView.setText(title);
	
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			
			activity.finish();
			break;
		}
		
	}

}
