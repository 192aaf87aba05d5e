/*
 * Checks the main screen's five-tab gallery and the online, past-issue and favourite shelves.
 * openTab starts a fresh MainActivity on each call, idles the main looper, clicks gallery position
 * 500 + tab and returns the activity the local activity manager then shows. shelf idles the looper
 * again before collecting the text of the tab's list_view, so list updates posted to the looper
 * are visible. The tests read static state such as SharedSession, MainActivity.yearSelectLayout
 * and ExitDialogs.dialog, and they set up users and collections on the server through call()
 * before opening a tab.
 */
package com.normelor.shunheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;

import com.normelor.shunheng.database.BookService;
import com.normelor.shunheng.entity.Book;
import com.normelor.shunheng.entity.TabGalleryData;
import com.normelor.shunheng.ui.ExitDialogs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The main screen, its tabs, and the three shelves: online issues, past issues, favourites. */
public class ShelvesTest extends AppTest {

	/**
	 * Replaced by every openTab call; the first test reads the header and sends the back key
	 * through it.
	 */
	private MainActivity main;

	private Activity openTab(int tab) throws Exception {
		main = start(MainActivity.class);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Gallery gallery = (Gallery) main.findViewById(R.id.gallery);
		// Tab 0..4 gives positions 500..504; tab 2, for example, clicks 502 and opens
		// OnlineSerialActivity.
		gallery.performItemClick(null, 500 + tab, 500 + tab);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	private String shelf(Activity tab) {
		// Idled so any list update still pending is drawn before the text is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return texts(tab.findViewById(R.id.list_view));
	}

	@Test
	public void tabsShowTheirScreensAndTitlesAndBackAsksToExit() throws Exception {
		// Both arrays follow the tab index passed to openTab.
		String[] titles = { "往期精品", "我的收藏", "在线连载", "科幻展览", "设置" };
		Class<?>[] screens = { PeriodPubActivity.class, MyCollectionActivity.class, OnlineSerialActivity.class,
				ResourceShareActivity.class, SettingActivity.class };
		for (int tab = 0; tab < 5; tab++) {
			Activity screen = openTab(tab);
			assertEquals(screens[tab], screen.getClass());
			assertEquals(titles[tab], texts(main.findViewById(R.id.headTitle)).trim());
			// The year selector is shown only on tab 0, the past issues.
			assertEquals(tab == 0, MainActivity.yearSelectLayout.isShown());
		}
		Gallery gallery = (Gallery) main.findViewById(R.id.gallery);
		// performItemClick only calls the click listener and does not move the selection, so the
		// selected item is still the one the main screen selected at start.
		assertEquals("在线连载", ((TabGalleryData) gallery.getSelectedItem()).getPicName()); // the endless tab strip's item
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key on the main screen opens the exit dialog instead of closing.
		assertTrue(ExitDialogs.dialog.isShowing());
		ExitDialogs.dialog.findViewById(R.id.exit_close).performClick();
		assertFalse(ExitDialogs.dialog.isShowing());
	}

	@Test
	public void onlineIssuesAreKeptAndShownFromTheDatabaseWithoutNetwork() throws Exception {
		final Activity online = openTab(2);
		waitFor("the online issues", () -> shelf(online).contains("2026-12"));
		List<Book> kept = BookService.newInstance(online).getBooks();
		// All twelve online issues are written to the database by the first load.
		assertEquals(12, kept.size());
		assertTrue(SharedSession.hasOnlineLoad);
		assertTrue(shelf(openTab(2)).contains("2026-12")); // once loaded, from the database at once

		ConnectivityManager cm = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the next tab open must be served from the database.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity offline = openTab(2);
		// 2026-01, the oldest of the twelve, is still listed offline, and the list adapter reports
		// 3 rows.
		assertTrue(shelf(offline).contains("2026-01"));
		assertEquals(3, ((ListView) offline.findViewById(R.id.list_view)).getAdapter().getCount());
	}

	@Test
	public void aCoverTappedTwiceQuicklyOpensOnce() throws Exception {
		final Activity online = openTab(2);
		final ListView list = (ListView) online.findViewById(R.id.list_view);
		// Waits until at least one row exists before tapping its first cover.
		waitFor("the online issues", () -> list.getChildCount() > 0);
		list.getChildAt(0).findViewById(R.id.button_1).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the shelf redraws
		list.getChildAt(0).findViewById(R.id.button_1).performClick();
		org.robolectric.shadows.ShadowApplication started = shadowOf(app());
		// Exactly one AnimationActivity start is queued; the next read finds none, so the second
		// tap opened nothing.
		assertEquals(AnimationActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, started.getNextStartedActivity());
	}

	@Test
	public void pastIssuesShowTheNewestYearAndTheChosenYear() throws Exception {
		final Activity past = openTab(0);
		waitFor("the newest year's issues", () -> shelf(past).contains("2025-09"));
		// The years come in descending order, and the newest, 2025, is the one loaded first.
		assertEquals("[2025, 2024, 2023]", SharedSession.beforeYears.toString());
		assertFalse(shelf(past).contains("2024-"));

		MainActivity.yearSelectLayout.performClick();
		android.app.Dialog years = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		ListView list = (ListView) years.findViewById(R.id.list_view);
		// The dialog's list rows exist only after populateItems.
		shadowOf(list).populateItems();
		// Index 1 in [2025, 2024, 2023] is 2024.
		list.setItemChecked(1, true);
		years.findViewById(R.id.btn_ok).performClick();
		waitFor("the 2024 issues", () -> shelf(past).contains("2024-08"));
		// The chosen year's issues replace the earlier ones rather than being added to them.
		assertFalse(shelf(past).contains("2025-"));
	}

	@Test
	public void favouritesAskAGuestToLogInAndShowAUsersCollection() throws Exception {
		openTab(1);
		// A guest opening favourites is only told to log in.
		assertEquals("请先登录", lastToast());

		// The user is registered on the server directly, so the screen finds a real account with
		// nothing collected.
		call("common/registerUserAction", "userName", "collector@example.com", "pwd", "secret1");
		app().setUserName("collector@example.com");
		app().setLogined(true);
		final Activity empty = openTab(1);
		// With nothing collected, the empty view is shown instead of issues.
		waitFor("the empty view", () -> empty.findViewById(R.id.empty_list_view).getVisibility() == View.VISIBLE);

		// Collected directly on the server; a fresh tab open must then list that issue.
		call("periodical/collectPeriodicalAction", "userName", "collector@example.com", "periodicalId", "p2024-04");
		final Activity favourites = openTab(1);
		waitFor("the collected issue", () -> shelf(favourites).contains("2024-04"));
	}
}
