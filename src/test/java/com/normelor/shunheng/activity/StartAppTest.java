/*
 * Follows the app's start path. It starts LoadingActivity, waits for it to finish, and builds
 * MainActivity from the intent the splash started. It then checks the online shelf's text and
 * saves a PNG of the window and its text. Native graphics mode makes drawing onto the Canvas
 * produce real pixels for the saved picture.
 */
package com.normelor.shunheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as the README runs it: the splash opens the main screen, whose online tab
 * shows the issues from the server. Leaves target/start/screen.png and screen.txt behind.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

	@Test
	public void splashOpensMainScreenWithOnlineIssues() throws Exception {
		final LoadingActivity splash = start(LoadingActivity.class);
		waitFor("the splash to finish", () -> splash.isFinishing());
		Intent next = nextStarted(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// Built from the splash's intent so the main screen gets whatever that intent carries;
		// setup() takes it through its lifecycle to resumed.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		waitFor("the online shelf", () -> texts(main.container).contains("2026-12"));
		String shown = texts(main.getWindow().getDecorView());
		assertTrue(shown, shown.contains("在线连载"));
		assertTrue(shown, !shown.contains("2025-11")); // only the last twelve issues

		File dir = new File("target/start");
		dir.mkdirs();
		View decor = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the picture matches the window.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		// Waits until the first row's cover is no longer the loading placeholder, so the picture
		// shows a downloaded cover.
		waitFor("the covers", () -> {
			android.widget.ListView shelf = (android.widget.ListView) main.getLocalActivityManager().getCurrentActivity()
					.findViewById(R.id.list_view);
			return shelf.getChildCount() > 0 && org.robolectric.Shadows.shadowOf(((android.widget.ImageView) shelf.getChildAt(0)
					.findViewById(R.id.button_1)).getDrawable()).getCreatedFromResId() != R.drawable.bookface_loading;
		});
		decor.draw(new Canvas(bitmap));
		FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"));
		// PNG is lossless; Android ignores the quality argument for it.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		FileOutputStream txt = new FileOutputStream(new File(dir, "screen.txt"));
		// Written as UTF-8 so the Chinese titles keep their characters.
		txt.write(shown.getBytes("UTF-8"));
		txt.close();
	}
}
