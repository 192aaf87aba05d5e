/*
 * Shows the current book's cover full screen and plays an entrance animation on it, whose end is
 * handled by AnimationEndListener. The cover comes from ImageHelper's disk cache when it is there;
 * otherwise ImageHelper loads it with sampling.
 */
package com.normelor.shunheng.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.common.ImageHelper;
import com.baidu.mobstat.StatActivity;

public class AnimationActivity extends StatActivity {
	private ImageHelper imageLoader;
	private GlobalApplication application;
	private ImageView imageView;
	private String imageUrl;

	/**
	 * Looks up SharedSession.currentBook.image in the disk cache, so currentBook must already be
	 * set, as the shelf click listener does before it starts this activity.
	 */
	private Bitmap loadCachedBitmap() {
	 // 先从缓存中读取图片
		String url = SharedSession.currentBook.image;
		Bitmap bmp = imageLoader.loadFromDisk(url);
		return bmp;
	}


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader=new ImageHelper(this);
		// Window features must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.full);

		imageView = (ImageView) findViewById(R.id.IV1);
		imageLoader.displayWithSampling(SharedSession.currentBook.image, imageView, false);
		// 显示缓存图片
		application = (GlobalApplication) getApplication();
		imageUrl = application.getImageUrl();
		System.out.println("imgUrl = " + imageUrl);
		Bitmap bitmap = loadCachedBitmap();
		// A cached bitmap is shown directly; when the lookup yields null, sampled loading fills
		// the view.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageLoader.displayWithSampling(
					SharedSession.currentBook.image, imageView, false);

		}

		// 加载动画
		Animation anim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.animation);
		anim.setAnimationListener(new AnimationEndListener(this));

		imageView.startAnimation(anim); // 启动动画

	}

}
