/*
 * Exhibition details, taken from the "exhibition" bundle extra: the title goes in the title bar,
 * the image comes from "bigurl" via ImageHelper, and the text from "desc". OK opens WebViewAy with
 * the bundle's "url".
 */
package com.normelor.shunheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.shunheng.common.ImageHelper;
import com.normelor.shunheng.ui.TitleBarController;
import com.baidu.mobstat.StatActivity;

/**
 * 展览详情：标题、大图与说明，可打开其网页
 */
public class ResourceShareContentActivity extends StatActivity implements View.OnClickListener {

	private Bundle exhibition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_share_content);
		// getBundleExtra returns null when the extra is absent, and the next line then throws
		// NullPointerException.
		exhibition = getIntent().getBundleExtra("exhibition");
		new TitleBarController(this, exhibition.getString("title"));
		new ImageHelper(this).displayImage(exhibition.getString("bigurl"),
				(ImageView) findViewById(R.id.image));
		((TextView) findViewById(R.id.imageDesc)).setText(exhibition.getString("desc"));
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, WebViewAy.class);
		// The url is read from the bundle at click time.
		intent.putExtra("url", exhibition.getString("url"));
		startActivity(intent);
	}
}
