/*
 * Follows a periodical from the shelf: the cover animation, the options screen, favourites, the
 * catalogue and the page reader. choose leaves in the session and application what a cover tap
 * leaves, and logIn marks a user as logged in and loads their bought issues from the server into
 * the session, so the options screen can tell bought from unbought. Reading goes from the options
 * screen through the catalogue screen to the reader, whose page loader turns status codes into a
 * loading bar, a failure toast or the trial dialog; results travel back by hand to the screen that
 * started each step. Local database rows are kept separately for each user name.
 */
package com.normelor.shunheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.normelor.shunheng.database.BookOperationService;
import com.normelor.shunheng.database.PeriodicalCatalogService;
import com.normelor.shunheng.entity.Book;
import com.normelor.shunheng.entity.BookOperation;
import com.normelor.shunheng.entity.PeriodicalCatalog;
import com.normelor.shunheng.http.JsonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A periodical from its cover: the cover animation, favourite, catalogue and reader. */
public class PeriodicalTest extends AppTest {

	/** What a tap on a shelf cover leaves behind, for a periodical of the server's catalogue. */
	private void choose(String id, String year, String month, int onlineType, int pageCount) {
		Book book = new Book();
		book.id = id;
		book.year = year;
		book.month = month;
		book.onlineType = onlineType;
		book.pageCount = pageCount;
		book.image = "http://content-server.example:8080/scient2/periodical/" + id + "/cover.png";
		SharedSession.currentBook = book;
		app().setLastTitle(id);
		app().setPageCount(pageCount);
		app().setYear(year);
		app().setMonth(month);
		app().setImageUrl(book.image);
		app().setOrderType(onlineType);
	}

	private void logIn(String name) throws Exception {
		app().setUserName(name);
		app().setLogined(true);
		// The session list is what the options screen checks to show an issue as bought.
		SharedSession.bookOperations = JsonUtils.parseBeanList(call("periodical/queryMyPeriodicalAction",
				"userName", name, "type", 1).getJSONArray("value"), BookOperation.class);
	}

	private static Intent started() {
		shadowOf(Looper.getMainLooper()).idle();
		// Runs posted work first, since screens start their successors from callbacks.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void aCoverOpensThePeriodicalAndAGuestIsSentToLogIn() throws Exception {
		MainActivity main = start(MainActivity.class);
		// The shelf is the activity hosted in the main screen's local activity manager.
		final Activity online = main.getLocalActivityManager().getCurrentActivity();
		final ListView shelf = (ListView) online.findViewById(R.id.list_view);
		waitFor("the shelf", () -> shelf.getChildCount() > 0);
		// The first row's second cover is the February issue, recorded as the last title.
		shelf.getChildAt(0).findViewById(R.id.button_2).performClick();
		assertEquals("o2026-02", app().getLastTitle());
		Intent cover = started();
		assertEquals(AnimationActivity.class.getName(), cover.getComponent().getClassName());

		final AnimationActivity animation = start(AnimationActivity.class, cover);
		// The animation closes itself when it ends and then starts the options screen.
		waitFor("the cover animation", () -> animation.isFinishing());
		Intent options = started();
		assertEquals(SerialOptionsActivity.class.getName(), options.getComponent().getClassName());

		final SerialOptionsActivity serial = start(SerialOptionsActivity.class, options);
		serial.findViewById(R.id.btn_buy).performClick();
		// A guest who taps buy or favourite is sent to the login screen.
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		serial.findViewById(R.id.btn_favor).performClick();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		serial.findViewById(R.id.btn_back).performClick();
		waitFor("the way back", () -> serial.isFinishing());
	}

	@Test
	public void buttonsShowWhatTheUserBought() throws Exception {
		logIn("reader@example.com");
		choose("o2026-02", "2026", "02", 1, 10);
		SerialOptionsActivity serial = start(SerialOptionsActivity.class);
		// The February issue is among the reader's bought issues, so buy is disabled and the read
		// button says read; March is not bought, so buy stays enabled.
		assertFalse(serial.findViewById(R.id.btn_buy).isEnabled());
		assertEquals("阅读", ((Button) serial.findViewById(R.id.btn_read)).getText().toString());
		choose("o2026-03", "2026", "03", 1, 12);
		serial = start(SerialOptionsActivity.class);
		assertTrue(serial.findViewById(R.id.btn_buy).isEnabled());
	}

	@Test
	public void eachUserKeepsTheirOwnBuyAndFavouriteFlagsInTheDatabase() throws Exception {
		BookOperationService service = new BookOperationService(RuntimeEnvironment.getApplication());
		BookOperation op = new BookOperation();
		op.id = "o2026-02";
		op.buy = true;
		SharedSession.userName = "reader@example.com";
		// Rows are keyed by SharedSession.userName as well as the issue id, so the fan's two
		// updates change only the fan's row.
		service.update(op);
		op.buy = false;
		op.collect = true;
		SharedSession.userName = "fan@example.com";
		service.update(op);
		op.collect = false;
		service.update(op);

		BookOperation fan = (BookOperation) service.getBookOperations().get(0);
		// The fan's later update cleared collect, leaving neither flag set, while the reader's
		// single row still has only buy.
		assertFalse(fan.buy || fan.collect);
		SharedSession.userName = "reader@example.com";
		List<?> reader = service.getBookOperations();
		assertEquals(1, reader.size());
		assertTrue(((BookOperation) reader.get(0)).buy);
		assertFalse(((BookOperation) reader.get(0)).collect);
	}

	@Test
	public void favouriteAndRemoveFavouriteChangeTheServersCollection() throws Exception {
		// The user must exist on the server before the collection calls can succeed.
		call("common/registerUserAction", "userName", "fan@example.com", "pwd", "secret1");
		logIn("fan@example.com");
		choose("o2026-05", "2026", "05", 1, 12);
		SerialOptionsActivity serial = start(SerialOptionsActivity.class);
		final Button favour = (Button) serial.findViewById(R.id.btn_favor);

		favour.performClick();
		// The button's label turns into the remove label once the server has accepted the
		// favourite.
		waitFor("the favourite", () -> "删除".equals(favour.getText().toString()));
		assertEquals("收藏成功", lastToast());
		assertTrue(collection("fan@example.com").contains("o2026-05"));

		// another issue, with no entry of its own, is added and not taken for the one just favoured
		choose("o2026-06", "2026", "06", 1, 12);
		// A second issue with no local row of its own gets its own entry, and the server keeps
		// both.
		final Button other = (Button) start(SerialOptionsActivity.class).findViewById(R.id.btn_favor);
		other.performClick();
		waitFor("the second favourite", () -> "删除".equals(other.getText().toString()));
		assertTrue(collection("fan@example.com").contains("o2026-06"));

		favour.performClick();
		// Tapping the first button again removes the favourite, and its label turns back.
		waitFor("the removal", () -> "收藏".equals(favour.getText().toString()));
		assertEquals("取消收藏", lastToast());
		assertFalse(collection("fan@example.com").contains("o2026-05"));
	}

	private String collection(String user) throws Exception {
		return call("periodical/queryCollectPeriodicalAction", "userName", user, "type", 1).getJSONArray("value").toString();
	}

	@Test
	public void readingLoadsTheCatalogueAndPagesUntilTheTrialEnds() throws Exception {
		choose("o2026-03", "2026", "03", 1, 12);
		SerialOptionsActivity serial = start(SerialOptionsActivity.class);
		serial.findViewById(R.id.btn_read).performClick();
		// Reading with no saved catalogue fetches it from the server and stores five chapters for
		// the issue in the local database before the catalogue screen opens.
		waitFor("the catalogue", () -> PeriodicalCatalogService.newInstance(serial).getCatalogs("o2026-03").size() == 5);
		Intent menuIntent = started();
		assertEquals(MenuActivity.class.getName(), menuIntent.getComponent().getClassName());

		MenuActivity menu = start(MenuActivity.class, menuIntent);
		ListView chapters = (ListView) menu.findViewById(R.id.list_view);
		shadowOf(chapters).populateItems();
		String shown = texts(menu.getWindow().getDecorView());
		// The catalogue shows chapter titles, page ranges such as 3-4 and each chapter's first
		// page.
		assertTrue(shown, shown.contains("中篇小说") && shown.contains("3-4") && shown.contains("第1页"));
		chapters.getChildAt(1).performClick();
		// The second chapter asks the reader for page 2; the first chapter's intent is the one
		// used below.
		assertEquals(2, shadowOf(menu).getNextStartedActivityForResult().intent.getIntExtra("page", -1));
		chapters.getChildAt(0).performClick();
		Intent readIntent = shadowOf(menu).getNextStartedActivityForResult().intent;

		final ReadActivity reader = start(ReadActivity.class, readIntent);
		// The page label counts from 1 over the book's 12 pages, and moving to index 1 shows page
		// 2 and stores readPage 1.
		assertEquals("Page 1/12", reader.pageText.getText().toString());
		final ViewPager pager = (ViewPager) reader.findViewById(R.id.vPager);
		waitFor("page 1", () -> shownPage(pager, 0));
		pager.setCurrentItem(1);
		assertEquals("Page 2/12", reader.pageText.getText().toString());
		assertEquals(1, SharedSession.currentBook.readPage);
		assertFalse(reader.progressDialog.isShowing());

		pager.setCurrentItem(2); // the page after it is past the trial
		// The server refuses pages past the trial to a guest, and the loader answers with the
		// trial dialog.
		waitFor("the trial notice", () -> reader.progressDialog.isShowing());
		((android.app.AlertDialog) reader.progressDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(reader.isFinishing());
		// Accepting the dialog closes the reader with RETURN_CODE, and handing that code to the
		// catalogue screen closes it too.
		assertEquals(SharedSession.RETURN_CODE, shadowOf(reader).getResultCode());
		shadowOf(menu).receiveResult(readIntent, SharedSession.RETURN_CODE, null);
		assertTrue(menu.isFinishing());
	}

	/**
	 * True when any built page has hidden its loading view and shows a loaded bitmap 600 pixels
	 * wide.
	 */
	private static boolean shownPage(ViewPager pager, int index) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			ImageView image = (ImageView) page.findViewById(R.id.image);
			if (image.getDrawable() instanceof BitmapDrawable
					&& page.findViewById(R.id.loading).getVisibility() == View.GONE
					&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 600) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aBuyerReadsPastTheTrialPages() throws Exception {
		logIn("reader@example.com");
		choose("o2026-02", "2026", "02", 1, 10);
		// The page extra 5 opens the reader at index 5, the sixth page, past the trial pages,
		// which a buyer gets without the dialog.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("page", 5);
		final ReadActivity reader = start(ReadActivity.class, intent);
		final ViewPager pager = (ViewPager) reader.findViewById(R.id.vPager);
		waitFor("page 6", () -> shownPage(pager, 5));
		assertFalse(reader.progressDialog.isShowing());
	}

	@Test
	public void theCatalogueComesFromTheDatabaseFirst() throws Exception {
		choose("p2024-04", "2024", "04", 2, 8);
		PeriodicalCatalog kept = new PeriodicalCatalog();
		kept.content = "保存的章节";
		kept.page = 1;
		kept.endPage = 8;
		PeriodicalCatalogService.newInstance(RuntimeEnvironment.getApplication()).add(kept, "p2024-04");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the catalogue saved in the database is the only source, and it
		// is placed in the session list.
		shadowOf(cm).setActiveNetworkInfo(null);
		SerialOptionsActivity serial = start(SerialOptionsActivity.class);
		serial.findViewById(R.id.btn_read).performClick();
		assertEquals(MenuActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("保存的章节", SharedSession.mPeriodicalCatalogList.get(0).content);
	}

	@Test
	public void pageStatusCodesDriveTheLoadingViewTheNoticeAndTheRetry() throws Exception {
		choose("o2026-03", "2026", "03", 1, 12);
		ReadActivity reader = start(ReadActivity.class);
		ProgressBar bar = new ProgressBar(reader);
		ImageView image = new ImageView(reader);
		PageImageLoader loader = new PageImageLoader(reader.pageAdapter, bar, image, "99");
		shadowOf(Looper.getMainLooper()).idle();
		// Code 1 hides the loading bar and code 0 shows it again.
		loader.handler.handleMessage(loader.handler.obtainMessage(1));
		assertEquals(View.GONE, bar.getVisibility());
		loader.handler.handleMessage(loader.handler.obtainMessage(0));
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Code 3 hides the bar, shows the failure toast and puts back the loading cover.
		loader.handler.handleMessage(loader.handler.obtainMessage(3));
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals("获取数据失败，请稍后重试！", lastToast());
		assertEquals(R.drawable.bookface_loading, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertFalse(reader.progressDialog.isShowing());
		// Code 2 shows the trial dialog.
		loader.handler.handleMessage(loader.handler.obtainMessage(2));
		assertTrue(reader.progressDialog.isShowing());
	}

	@Test
	public void onlyTheExactTrialNoticeShowsTheDialog() throws Exception {
		choose("o2026-03", "2026", "03", 1, 12);
		ReadActivity reader = start(ReadActivity.class);
		PageImageLoader loader = new PageImageLoader(reader.pageAdapter, new ProgressBar(reader), new ImageView(reader), "1");
		PageFetchTask task = new PageFetchTask(loader);
		// A page message other than the trial notice is treated as a failure and brings only the
		// toast.
		task.showResult("页码不存在");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(reader.progressDialog.isShowing());
		assertEquals("获取数据失败，请稍后重试！", lastToast());
		task.showResult("你的试读页数已到，请登录或者购买此期刊！");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(reader.progressDialog.isShowing());
	}
}
