package com.normelor.shunheng.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

/**
 * Reader-wide helpers: the page-turn sound flag, toasts, the cache root, the version name and
 * sharing.
 */
public class ReaderFontHelper {

	/** Whether the page-turn click plays; read from ServicePrefs by init. */
	public static boolean soundEnabled;

	/**
	 * ServicePrefs must be initialised first. Sound is on until the user turns it off.
	 */
	public static void init(Context context) {
		soundEnabled = ServicePrefs.getBoolean("has_sound", true);
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** The external storage root, under which DiskCache keeps its "SFW" folder. */
	public static String getCachePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string stands for an unknown version.
			return "";
		}
	}

	/** Offers the text to the apps that can send it. */
	public static void share(Context context, String subject, String text,
			String imagePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser asks the user each time instead of using a saved default app.
		context.startActivity(Intent.createChooser(intent, "分享"));
	}
}
