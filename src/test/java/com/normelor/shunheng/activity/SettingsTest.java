/*
 * Drives the settings tab through Robolectric as a user would. Each test opens the main activity,
 * switches its tab strip to the settings screen and clicks that screen's rows, popups and dialogs.
 * It then checks toasts, started intents and services, preferences, system and window brightness,
 * and static state. settings() may be called again for a fresh screen, and each call reassigns
 * main, so main always refers to the newest main activity. popup() connects a row click to the
 * popup window the application saw last, and label() reads the login row's caption, which the
 * account test uses to tell whether a user is logged in.
 */
package com.normelor.shunheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normelor.shunheng.common.ReaderFontHelper;
import com.normelor.shunheng.common.ServicePrefs;
import com.normelor.shunheng.ui.ExitDialogs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The settings tab, inside the main screen as the app shows it. */
public class SettingsTest extends AppTest {

	/**
	 * Set by each settings() call. The embedded settings screen starts activities through this
	 * parent, so the share and feedback tests read started intents from it.
	 */
	private MainActivity main;

	private SettingActivity settings() {
		// The main looper is idled before the tab click so work the main screen posted while
		// starting has run by then.
		main = start(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		((android.widget.Gallery) main.findViewById(R.id.gallery)).performItemClick(null, 504, 504);
		// The click on gallery position 504 picks the settings tab, as ShelvesTest's openTab(4)
		// does with 500 + 4. The cast relies on the local activity manager then showing a
		// SettingActivity.
		SettingActivity settings = (SettingActivity) main.getLocalActivityManager().getCurrentActivity();
		// The brightness test reaches the main window through getParent(), so this link is needed
		// there.
		shadowOf(settings).setParent(main); // Robolectric's getParent() answers only what it is told
		return settings;
	}

	private static View popup(SettingActivity settings, int row) {
		// A row click is expected to open a popup; asserting isShowing makes a row that opened
		// nothing fail here rather than later on a wrong view.
		settings.findViewById(row).performClick();
		// This is the latest popup of the whole application, so calling popup twice (as the
		// about/help test does) returns the second window each time.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	private static String label(SettingActivity settings) {
		// The caption of this row is how the tests tell a logged-in screen from a guest one.
		return ((TextView) settings.findViewById(R.id.registerAndLogin)).getText().toString();
	}

	@Test
	public void aChosenSkinComesBackOnTheSettingsTab() throws Exception {
		View skins = popup(settings(), R.id.skin_layout);
		GridView grid = (GridView) skins.findViewById(R.id.gridView);
		// Grid children exist only after populateItems, so getChildAt(3) would be null without it.
		shadowOf(grid).populateItems();
		grid.getChildAt(3).findViewById(R.id.skin_logo).performClick();
		// Populated again so the children show the selection the click made.
		shadowOf(grid).populateItems();
		assertEquals(R.drawable.set_selecton, shadowOf(((android.widget.ImageView) grid.getChildAt(3)
				.findViewById(R.id.skin_selected)).getDrawable()).getCreatedFromResId());
		skins.findViewById(R.id.skin_confirm).performClick();
		// Confirming starts MainActivity again; the intent is read from the activity the local
		// manager shows.
		Intent back = nextStarted(main.getLocalActivityManager().getCurrentActivity());
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

		MainActivity again = start(MainActivity.class, back);
		// Picking grid position 3 is expected to give set_mainbg_03 as the restarted main screen's
		// background.
		assertEquals(R.drawable.set_mainbg_03, shadowOf(again.findViewById(R.id.main).getBackground()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, the restarted main screen opens on the settings tab again instead of its
		// default tab.
		assertTrue(again.getLocalActivityManager().getCurrentActivity() instanceof SettingActivity);
		assertEquals("设置", ((TextView) again.findViewById(R.id.headTitle)).getText().toString());
	}

	@Test
	public void soundIsKeptAcrossStartsAndBrightnessStaysAbove80() throws Exception {
		SettingActivity settings = settings();
		// Sound is expected on by default.
		assertTrue(ReaderFontHelper.soundEnabled);
		settings.findViewById(R.id.off_btn).performClick();
		// The static field is emptied and the flag set back to true, so the false seen after the
		// next settings() can only come from stored preferences and not from what the click left
		// in memory.
		ReflectionHelpers.setStaticField(ServicePrefs.class, "prefs", null);
		ReaderFontHelper.soundEnabled = true;
		settings();
		assertFalse(ReaderFontHelper.soundEnabled);

		// This is the first screen's seek bar, which still exists after the second settings()
		// call.
		SeekBar brightness = (SeekBar) settings.findViewById(R.id.seekbar);
		brightness.setProgress(30);
		// setProgress does not fire onStopTrackingTouch, so the listener is called by hand. A
		// progress of 30 is raised to 80, the lowest value the screen stores.
		shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
		assertEquals(80, Settings.System.getInt(settings.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
		// The window brightness is the stored value scaled to 0..1: 80 / 255 ≈ 0.314, set on the
		// parent main window.
		assertEquals(80 / 255f, settings.getParent().getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void clearCacheEmptiesThePictureCachesAndTheFiles() throws Exception {
		SettingActivity settings = settings();
		settings.helper.memoryCache.put("http://example/cover.png", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		// The file is placed in the SFW folder of external storage so the test can check that
		// clearing removes the folder itself.
		final File kept = new File(Environment.getExternalStorageDirectory(), "SFW/123");
		assertTrue(kept.createNewFile());
		popup(settings, R.id.clean_layout).findViewById(R.id.clean_confirm).performClick();
		assertEquals("亲，缓存已清理完！", lastToast());
		// Deletion is waited for because the files do not go before the toast check; the wait ends
		// only once the SFW folder is gone.
		waitFor("the files to go", () -> !kept.getParentFile().exists());
		assertNull(settings.helper.memoryCache.get("http://example/cover.png"));
	}

	@Test
	public void switchingAccountLogsOutAndForgetsTheLogin() throws Exception {
		app().setUserName("reader@example.com");
		app().setLogined(true);
		final SettingActivity settings = settings();
		// The name is stored first so the later check can tell it was overwritten.
		settings.saveStringPref("name", "reader@example.com");
		assertEquals("修改密码", label(settings));
		settings.findViewById(R.id.switch_account_layout).performClick();
		waitFor("the logout", () -> "注册登录".equals(label(settings)));
		assertFalse(app().isLoggedIn());
		assertEquals("您已退出登录", lastToast());
		// With a default of null, getting "" proves the key was written as an empty string rather
		// than removed.
		assertEquals("", settings.getSharedPreferences("sfw", 0).getString("name", null));
		// Once logged out, the switch-account row is hidden.
		assertEquals(View.GONE, settings.findViewById(R.id.switch_account_layout).getVisibility());
	}

	@Test
	public void aboutShowsTheVersionAndHelpOpens() throws Exception {
		SettingActivity settings = settings();
		assertEquals("Version:1.0", texts(popup(settings, R.id.about_layout).findViewById(R.id.about_version)).trim());
		assertTrue(texts(popup(settings, R.id.help_layout)).contains("翻页"));
	}

	@Test
	public void feedbackIsCheckedThenSentOrASguestIsSentToLogIn() throws Exception {
		app().setUserName("reader@example.com");
		app().setLogined(true);
		SettingActivity settings = settings();
		View form = popup(settings, R.id.feed_layout);
		form.findViewById(R.id.feed_confirm).performClick();
		// An empty text is rejected before anything is sent.
		assertEquals("您输入的内容不能为空!", lastToast());
		((EditText) form.findViewById(R.id.feed_back_edit)).setText("太短了");
		form.findViewById(R.id.feed_confirm).performClick();
		// A three-character text fails the ten-character minimum.
		assertEquals("您输入的内容不能少于10个字符!", lastToast());
		((EditText) form.findViewById(R.id.feed_back_edit)).setText("希望增加夜间阅读模式，谢谢编辑部");
		// This text passes both checks and is sent; success shows only later, hence the wait.
		form.findViewById(R.id.feed_confirm).performClick();
		waitFor("the answer", () -> "反馈成功!".equals(lastToast()));

		app().setUserName(null);
		app().setLogined(false);
		// A new settings() with no user logged in also replaces main, which the login check reads.
		final SettingActivity guest = settings();
		View guestForm = popup(guest, R.id.feed_layout);
		((EditText) guestForm.findViewById(R.id.feed_back_edit)).setText("希望增加夜间阅读模式，谢谢编辑部");
		guestForm.findViewById(R.id.feed_confirm).performClick();
		waitFor("the login request", () -> "请您先登录!".equals(lastToast()));
		// A guest's feedback starts LoginActivity for a result, from the newest main activity.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent
				.getComponent().getClassName());
	}

	@Test
	public void updateSaysWhetherANewerVersionExistsAndDownloadsIt() throws Exception {
		final SettingActivity settings = settings();
		final View update = popup(settings, R.id.app_layout);
		// Opening this popup starts the version check; its text changes once the answer arrives.
		waitFor("the version check", () -> texts(update).contains("请点击更新按钮下载更新!"));
		update.findViewById(R.id.app_update).performClick();
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadApk.class.getName(), download.getComponent().getClassName());
		// The download service gets the newer apk's address in the url extra.
		assertTrue(download.getStringExtra("url").endsWith("ReaderApp-1.1.apk"));

		// A second check is issued directly; its answer must be that no newer version exists.
		settings.requestUpdate(1, 1, 1);
		final TextView answer = (TextView) update.findViewById(R.id.app_update_content);
		waitFor("the second check", () -> "亲！您当前就是最新版本!".equals(answer.getText().toString()));
		update.findViewById(R.id.app_update).performClick();
		// With nothing newer, the update button starts no service.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		new SettingRequestCallback(settings).onRequestServerEnd(null); // what a check that got no answer hands on
		// A null result leaves the up-to-date message in place.
		assertEquals("亲！您当前就是最新版本!", answer.getText().toString());
	}

	@Test
	public void shareOffersTheAppsLink() throws Exception {
		SettingActivity settings = settings();
		settings.findViewById(R.id.share_layout).performClick();
		// The chooser is started through the main activity, not the embedded screen.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// ACTION_SEND is wrapped inside the chooser intent as EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/scient2/software/ReaderApp.apk"));
	}

	@Test
	public void exitRestoresTheBrightnessOrStays() throws Exception {
		SettingActivity settings = settings();
		settings.findViewById(R.id.exit_layout).performClick();
		// The exit row shows the static ExitDialogs.dialog, and exit_close only hides it.
		assertTrue(ExitDialogs.dialog.isShowing());
		ExitDialogs.dialog.findViewById(R.id.exit_close).performClick();
		assertFalse(ExitDialogs.dialog.isShowing());

		// The brightness the screen kept as its starting value, under "initial".
		int initial = settings.screenPrefs.getInt("initial", -1);
		// The system brightness is changed to 90 so that restoring on exit shows in the final
		// check.
		Settings.System.putInt(settings.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 90);
		settings.findViewById(R.id.exit_layout).performClick();
		SecurityManager before = System.getSecurityManager();
		// checkExit throws, so the app's System.exit raises SecurityException instead of ending
		// the JVM; checkPermission allows everything else, including putting the old manager back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("the app ends here");
			}
		});
		try {
			ExitDialogs.dialog.findViewById(R.id.exit_confirm).performClick();
		} catch (SecurityException ended) {
			// System.exit, as the app ends itself
		} finally {
			// Restored in finally so later tests run under the earlier manager even if the click
			// fails some other way.
			System.setSecurityManager(before);
		}
		// Confirming exit sets the system brightness back to the kept starting value.
		assertEquals(initial, Settings.System.getInt(settings.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
	}
}
