/*
 * Hosts five tab activities inside one screen: a TabGallery of titles drives selectItem, which
 * starts the chosen activity through the local activity manager and places its window in the
 * container layout. On creation it records the system screen brightness in the "screen"
 * preferences and applies the background picked in the "skin" preferences. It then moves the
 * gallery to the online tab, or to the settings tab when the launching intent has extras. The back
 * key opens an exit dialog instead of closing the activity.
 */
package com.normelor.shunheng.activity;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.shunheng.adapter.SelectableAdapter;
import com.normelor.shunheng.entity.TabGalleryDatas;
import com.normelor.shunheng.ui.ExitDialogs;
import com.normelor.shunheng.ui.TabGallery;

public class MainActivity extends ActivityGroup {
    
	/**Gallery标题*/
	private TabGallery gallery;
	private SelectableAdapter galleryAdapter;
	/**Tab容器*/
	public LinearLayout container;
	/**Tab标题*/
	private TextView headTitle;
	/**主页*/
	private RelativeLayout mainLayout;
	/**日期选择器*/
	public static LinearLayout yearSelectLayout;
	
	/**当前位置*/
    private int currentPosition = 2;
	
	public Dialog exitDialog;
	private TabGalleryDatas galleryDatas = new TabGalleryDatas();
	SharedPreferences screenPrefs;
	private SharedPreferences.Editor screenPrefsEditor;

	private void initViews() {
		// The system brightness is read before anything here changes it, defaulting to 255 when
		// the setting is missing, and stored under "initial" in the "screen" file.
		int defaultBrightness = Settings.System.getInt(MainActivity.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,255);
		this.screenPrefs = this.getSharedPreferences("screen", Context.MODE_PRIVATE);
		this.screenPrefsEditor = screenPrefs.edit();
		this.screenPrefsEditor.putInt("initial", defaultBrightness);
		this.screenPrefsEditor.commit();
		
		gallery = (TabGallery) findViewById(R.id.gallery);
		container = (LinearLayout) findViewById(R.id.container);
		headTitle = (TextView) findViewById(R.id.headTitle);
		mainLayout = (RelativeLayout) findViewById(R.id.main);
		yearSelectLayout = (LinearLayout) findViewById(R.id.ll_year_select);
	}

	/**
	 * 切换Tab
	 */
	final void selectItem(int position) {
		// Clearing the container first keeps only one tab window in it. Positions are reduced mod
		// 5 so gallery positions beyond 4 wrap, e.g. 7 selects tab 2, OnlineSerialActivity; only
		// tab 0 shows the year selector.
		container.removeAllViews();
		Intent intent = null;
		position = position % 5;
		switch (position) {
		case 0:
			intent = new Intent(this, PeriodPubActivity.class);
			yearSelectLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			intent = new Intent(this, MyCollectionActivity.class);
			yearSelectLayout.setVisibility(View.GONE);
			break;
		case 2:
			intent = new Intent(this, OnlineSerialActivity.class);
			yearSelectLayout.setVisibility(View.GONE);
			break;
		case 3:
			intent = new Intent(this, ResourceShareActivity.class);
			yearSelectLayout.setVisibility(View.GONE);
			break;
		case 4:
			intent = new Intent(this, SettingActivity.class);
			yearSelectLayout.setVisibility(View.GONE);
			break;
		}
		// The title uses the same index into picResName, so that array needs at least five
		// entries.
		headTitle.setText(new TabGalleryDatas().picResName[position]);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// All tabs share the id "subActivity", so each switch replaces the embedded activity under
		// that id rather than adding another.
		Window window = getLocalActivityManager().startActivity("subActivity",intent);
		container.addView(window.getDecorView(), FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
	}

	/**
	 * 背景设置
	 */
	private void applyBackground() {
		// Skin index 0 to 8 picks the main background; any other stored value leaves the layout's
		// own background in place.
		SharedPreferences preference = this.getSharedPreferences("skin", Context.MODE_PRIVATE);
		int pos = preference.getInt("position", 0);
		switch (pos) {
		case 0:
			mainLayout.setBackgroundResource(R.drawable.repeat_bg);
			break;
		case 1:
			mainLayout.setBackgroundResource(R.drawable.set_mainbg_01);
			break;
		case 2:
			mainLayout.setBackgroundResource(R.drawable.set_mainbg_02);
			break;
		case 3:
			mainLayout.setBackgroundResource(R.drawable.set_mainbg_03);
			break;
		case 4:
			mainLayout.setBackgroundResource(R.drawable.set_mainbg_04);
			break;
		case 5:
			mainLayout.setBackgroundResource(R.drawable.set_mainbg_05);
			break;
		case 6:
			mainLayout.setBackgroundResource(R.drawable.set_mainbg_06);
			break;
		case 7:
			mainLayout.setBackgroundResource(R.drawable.set_mainbg_07);
			break;
		case 8:
			mainLayout.setBackgroundResource(R.drawable.set_mainbg_08);
			break;
		default:
			break;
		}

		/*====================修改皮肤设置开启指定Tab页面start===================*/
		if (getIntent().getExtras() != null) {
			switch (pos) {
			case 0:
				mainLayout.setBackgroundResource(R.drawable.repeat_bg);
				break;
			case 1:
				mainLayout.setBackgroundResource(R.drawable.set_mainbg_01);
				break;
			case 2:
				mainLayout.setBackgroundResource(R.drawable.set_mainbg_02);
				break;
			case 3:
				mainLayout.setBackgroundResource(R.drawable.set_mainbg_03);
				break;
			case 4:
				mainLayout.setBackgroundResource(R.drawable.set_mainbg_04);
				break;
			case 5:
				mainLayout.setBackgroundResource(R.drawable.set_mainbg_05);
				break;
			case 6:
				mainLayout.setBackgroundResource(R.drawable.set_mainbg_06);
				break;
			case 7:
				mainLayout.setBackgroundResource(R.drawable.set_mainbg_07);
				break;
			case 8:
				mainLayout.setBackgroundResource(R.drawable.set_mainbg_08);
				break;
			default:
				break;
			}
			// Because count*100 is a multiple of 5, selectItem's % 5 turns this into index 4 for
			// any count, e.g. 5*100+4 = 504 and 504 % 5 = 4.
			currentPosition = galleryDatas.getCount() * 100 + 4;// 跳转至设置页
		} else {
			currentPosition = galleryDatas.getCount() * 100 + 2;// 跳转至联机
		}
		/*====================修改皮肤设置开启指定Tab页面end===================*/
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		boolean returnVal;
		switch (e.getKeyCode()) {
		// Only the key-down of back shows the exit dialog and consumes the event; the key-up falls
		// through to the default case and reaches normal dispatch.
		case KeyEvent.KEYCODE_BACK:
			if (e.getAction() == KeyEvent.ACTION_DOWN) {
				exitDialog = ExitDialogs.showExitDialog(MainActivity.this,new BrightnessResetListener(this));
				returnVal = true;
				break;
			}
			// 其他返回键事件交给默认处理
		default:
			returnVal = super.dispatchKeyEvent(e);
			break;
		}
		return returnVal;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// 去掉Activity标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature comes first because window features must be requested before any
		// content is set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// initViews must run before applyBackground, which uses mainLayout, and applyBackground
		// must run before setSelection, since it sets currentPosition.
		initViews();

		/**galleryAdapter初始化*/
		galleryAdapter = new SelectableAdapter(this, galleryDatas);
		gallery.setAdapter(galleryAdapter);
		/**gallery触摸监听*/
		gallery.setOnTouchListener(new MainTouchListener(this));

		/**切换背景*/
		applyBackground();
		/**变换标题*/
		gallery.setSelection(currentPosition);
		// The title is set to entry 2 here whichever tab currentPosition points at.
		headTitle.setText(new TabGalleryDatas().picResName[2]);
		/**拖动是否立即返回*/
		gallery.setCallbackDuringFling(false);
		/**拖动动画时长*/
		gallery.setAnimationDuration(50);
		
		/**选择Tab监听*/
		gallery.setOnItemClickListener(new MainItemClickListener(this));
		/**选择Item监听*/
		gallery.setOnItemSelectedListener(new MainItemSelectedListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
