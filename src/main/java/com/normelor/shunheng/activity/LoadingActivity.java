/*
 * A loading screen whose seek bar is driven by a counter thread through ProgressUpdateHandler,
 * with ProgressBarListener watching bar changes and startDoorAnimation playing the up and down
 * door animations.
 */
package com.normelor.shunheng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class LoadingActivity extends Activity {
	// 加载页面效果进度条
	SeekBar seekBar;
	TextView loadingText;
	int progress = 0;

	private LinearLayout upDoor;
	private LinearLayout downDoor;

	// new一个线程计数器
	private Thread timerThread = new Thread(new ProgressCounterRunnable(
			LoadingActivity.this));


	// 刷新UI，使seekBar滑动
	Handler handler = new ProgressUpdateHandler(LoadingActivity.this);

	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new ProgressBarListener(LoadingActivity.this);

	// 绑定View
	private void bindViews() {
		upDoor = (LinearLayout) findViewById(R.id.up_door);
		downDoor = (LinearLayout) findViewById(R.id.down_door);
		loadingText = (TextView) findViewById(R.id.loading);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
	}

	//开关的动画效果
	final void startDoorAnimation() {

		// Attaches the up and down animations to the two door layouts. Only the down animation
		// gets DoorAnimationListener, so its end is the one reported.
		Animation upAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.up);
		Animation downAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.down);
		upDoor.setAnimation(upAnim);
		downDoor.setAnimation(downAnim);
		downAnim.setAnimationListener(new DoorAnimationListener(LoadingActivity.this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);

		bindViews();


		// The counter thread is created with the activity but started only here, after the views
		// are bound.
		timerThread.start();//计数器
		seekBar.setOnSeekBarChangeListener(seekBarChangeListener);//拖动监听器
	}
}
