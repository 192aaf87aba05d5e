/*
 * Launches the package installer for the local file named by the "appurl" extra, in a new task,
 * and then finishes at once so nothing of this screen stays on the back stack.
 */
package com.normelor.shunheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * 下载完成通知打开的界面：安装 "appurl" 指定的文件
 */
public class InstallApk extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the extra is absent this is null, and new File(null) throws NullPointerException.
		String path = getIntent().getStringExtra("appurl");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
