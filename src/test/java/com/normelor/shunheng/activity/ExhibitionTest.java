/*
 * Exercises the exhibition screen against the server replacement. navigation opens the screen and
 * waits for its four list rows, openRoot clicks one of them and waits for the root's tab titles,
 * and grid waits for the first pager page to hold four pictures. The tests then check tab titles
 * and highlight colours, the seven-day news root, the file cache of server answers and its expiry,
 * an APK download through its notification to the install screen, and a picture's detail leading
 * to its web page. share is set by navigation and read by every later step.
 */
package com.normelor.shunheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.shunheng.common.DiskCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The exhibition tab: navigation, activities, roots with their pages, news, downloads and details. */
public class ExhibitionTest extends AppTest {

	private ResourceShareActivity share;

	private ListView navigation() throws Exception {
		new DiskCache(RuntimeEnvironment.getApplication()); // the start's covers made the cache folder
		share = start(ResourceShareActivity.class);
		final ListView list = (ListView) share.findViewById(R.id.list_view);
		// Four rows: the activities entry, then the three roots.
		waitFor("the roots", () -> list.getAdapter().getCount() == 4);
		// populateItems creates the row views so that item clicks and text collection reach real
		// children.
		shadowOf(list).populateItems();
		return list;
	}

	private View openRoot(int row) throws Exception {
		ListView list = navigation();
		// Row 0 is the activities entry, so rows 1 to 3 open the roots.
		shadowOf(list).performItemClick(row);
		shadowOf(Looper.getMainLooper()).idle();
		final View content = share.findViewById(R.id.content);
		waitFor("the titles", () -> texts(content.findViewById(R.id.titleTab6)).length() > 0);
		return content;
	}

	private static GridView grid(final View content, final int id) throws Exception {
		final GridView[] grid = new GridView[1];
		waitFor("a page's pictures", () -> {
			ViewPager pager = (ViewPager) content.findViewById(R.id.vPager);
			// Reads the first page view kept by the pager's adapter; the page and its grid appear
			// only after the root's answer arrives, so both may still be null.
			grid[0] = (GridView) ((View) ((ExhibitionPagerAdapter) pager.getAdapter()).views.get(0)).findViewById(id);
			return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getCount() == 4;
		});
		shadowOf(grid[0]).populateItems();
		return grid[0];
	}

	@Test
	public void theNavigationListsTheActivitiesFirstThenTheRoots() throws Exception {
		ListView list = navigation();
		assertEquals("最新活动\n科幻展览\n科幻新闻\n科幻画廊\n", texts(list));
		final View content = share.findViewById(R.id.content);
		waitFor("the activities", () -> texts(content).contains("科幻征文大赛"));
	}

	@Test
	public void aRootShowsItsSixTabsAndTitlesFollowThePage() throws Exception {
		View content = openRoot(1);
		assertTrue(texts(content), texts(content).startsWith("新书推荐\n阅读工具\n科幻游戏\n有声读物\n作者专区\n读者推荐\n"));
		assertEquals(View.GONE, content.findViewById(R.id.LayoutTab7).getVisibility());
		GridView first = grid(content, R.id.myGrid);
		assertTrue(texts(first).contains("新书推荐 1"));

		ViewPager pager = (ViewPager) content.findViewById(R.id.vPager);
		content.findViewById(R.id.titleTab3).performClick();
		assertEquals(2, pager.getCurrentItem());
		// Moving to index 4 colours the fifth title #009ad6 and turns the others white, as a click
		// on the third title moved the pager to index 2.
		pager.setCurrentItem(4, false);
		shadowOf(Looper.getMainLooper()).idle();
		TextView fifth = (TextView) content.findViewById(R.id.titleTab5);
		assertEquals(Color.parseColor("#009ad6"), fifth.getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) content.findViewById(R.id.titleTab3)).getCurrentTextColor());
	}

	@Test
	public void theNewsRootShowsSevenWeekdaysOfPicturesWithDescriptions() throws Exception {
		View content = openRoot(2);
		// The news root is row 2; it shows a seventh tab and one pager page for each of the seven
		// weekdays.
		assertEquals(View.VISIBLE, content.findViewById(R.id.LayoutTab7).getVisibility());
		assertEquals("周日", texts(content.findViewById(R.id.titleTab7)).trim());
		assertEquals(7, ((ViewPager) content.findViewById(R.id.vPager)).getAdapter().getCount());
		assertTrue(texts(grid(content, R.id.gridView_news)).contains("科幻新闻·周一 第1条"));
	}

	@Test
	public void answersAreKeptAsFilesForTwelveHours() throws Exception {
		openRoot(3);
		String url = "http://www.resource.example:9480/scient/information/queryChildInformationAction.action?parentId=09";
		// Answers are kept under external storage in SFW, named by the URL's hash code; rewriting
		// the file and reopening the root shows that the screen reads the file before asking the
		// server.
		File cache = new File(Environment.getExternalStorageDirectory(), "SFW/" + url.hashCode());
		assertTrue(cache.exists());
		String kept = ResourceFragment.readCache(url);
		FileOutputStream out = new FileOutputStream(cache);
		out.write(kept.replace("星空", "保存的标题").getBytes("UTF-8"));
		out.close();
		assertTrue(texts(openRoot(3)).contains("保存的标题"));

		// Thirteen hours back is past the twelve-hour limit, so the file counts as expired and
		// reopening shows the server's title again.
		cache.setLastModified(System.currentTimeMillis() - 13 * 3600 * 1000L);
		assertTrue(ResourceFragment.isCacheExpired(cache, 1));
		assertTrue(texts(openRoot(3)).contains("星空"));
	}

	@Test
	public void anExhibitionPictureDownloadsItsApkWithProgress() throws Exception {
		View content = openRoot(1);
		GridView first = grid(content, R.id.myGrid);
		shadowOf(first).performItemClick(0);
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("http://content-server.example:8080/scient2/software/070101.apk", download.getStringExtra("url"));

		// The service is built and started by hand, with the intent the picture click recorded,
		// because Robolectric only records started services.
		final DownloadApk service = Robolectric.buildService(DownloadApk.class, download).create().startCommand(0, 1).get();
		final NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 1222 shows the progress and switches to the done icon when the download
		// ends, by which time the byte counts are equal.
		waitFor("the finished download", () -> shadowOf(nm).getNotification(1222) != null
				&& shadowOf(nm).getNotification(1222).icon == android.R.drawable.stat_sys_download_done);
		assertEquals(service.contentLength, service.downloadedBytes);
		Notification done = shadowOf(nm).getNotification(1222);
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(InstallApk.class.getName(), install.getComponent().getClassName());
		InstallApk installer = start(InstallApk.class, install);
		Intent view = nextStarted(installer);
		assertEquals("application/vnd.android.package-archive", view.getType());
		assertTrue(new File(view.getData().getPath()).length() > 0);
	}

	@Test
	public void aPictureOfAnotherRootOpensItsDetailAndWebPage() throws Exception {
		View content = openRoot(3);
		// Item 1 of the third root's grid is its second picture, whose detail shows its title and
		// description.
		shadowOf(grid(content, R.id.myGrid)).performItemClick(1);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ResourceShareContentActivity shown = start(ResourceShareContentActivity.class, detail);
		String texts = texts(shown.getWindow().getDecorView());
		assertTrue(texts, texts.contains("星空 2") && texts.contains("科幻画廊·星空 第2条"));
		shown.findViewById(R.id.btn_ok).performClick();
		Intent web = nextStarted(shown);
		assertEquals(WebViewAy.class.getName(), web.getComponent().getClassName());
		WebViewAy page = start(WebViewAy.class, web);
		assertEquals("http://content-server.example:8080/scient2/information/090102/page.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
