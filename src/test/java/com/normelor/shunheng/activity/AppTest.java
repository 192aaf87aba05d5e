package com.normelor.shunheng.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.normelor.server.PeriodicalServer;
import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.database.BookService;
import com.normelor.shunheng.database.DataBaseHelper;
import com.normelor.shunheng.database.PeriodicalCatalogService;
import com.normelor.shunheng.entity.BookOperation;
import com.normelor.shunheng.entity.PeriodicalCatalog;
import com.normelor.shunheng.http.HttpRequester;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The host's side of every test: the server replacement, a clean process state, and waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Robolectric keeps static fields between tests that share a sandbox, so everything a test may
	 * have changed is put back here before the next one.
	 */
	@Before
	public void host() throws Exception {
		// The fake goes into Flags' static FEATURE_FLAGS field and answers false for the
		// sandbox-activity flag in every test.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		// This comes before any screen is built, because screens and call() both reach the server
		// replacement.
		PeriodicalServer.ensureStarted();
		// a device whose external storage is mounted, as the app's caches expect
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// the process state that a new process starts with
		for (Class<?> c : new Class<?>[] { DataBaseHelper.class, BookService.class, PeriodicalCatalogService.class }) {
			// DataBaseHelper keeps its single instance in mInstance and the two services keep
			// theirs in INSTANCE. Nulling them makes each test open them anew against its own
			// application.
			ReflectionHelpers.setStaticField(c, c == DataBaseHelper.class ? "mInstance" : "INSTANCE", null);
		}
		// The prefs are held statically, so they are cleared to be read again from this test's
		// application.
		ReflectionHelpers.setStaticField(com.normelor.shunheng.common.ServicePrefs.class, "prefs", null);
		SharedSession.currentBook = null;
		SharedSession.hasOnlineLoad = false;
		SharedSession.hasPeriodLoad = false;
		// Fresh list objects, not cleared ones, so a list an earlier test still holds stays apart
		// from this test's list.
		SharedSession.bookOperations = new ArrayList<BookOperation>();
		SharedSession.mPeriodicalCatalogList = new ArrayList<PeriodicalCatalog>();
		SharedSession.userName = "";
		SharedSession.beforeYears.clear();
		com.normelor.shunheng.common.ReaderFontHelper.soundEnabled = false;
	}

	/** Work that a test leaves running posts no toast into the next test's start, before its application exists. */
	@After
	public void stopToasts() {
		ReflectionHelpers.setStaticField(GlobalApplication.class, "mainHandler", null);
	}

	/** Asks the server replacement directly, as the app does, with key-value pairs as JSON. */
	protected static JSONObject call(String action, Object... keyValues) throws Exception {
		// keyValues alternates key and value. For example, ("userName", "a", "type", 1) gives
		// {"userName":"a","type":1}. An odd count overruns the array, and a non-String key fails
		// its cast.
		JSONObject params = new JSONObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put((String) keyValues[i], keyValues[i + 1]);
		}
		return new HttpRequester("http://server.example:9480/scient/" + action + ".action").postJson(params);
	}

	protected GlobalApplication app() {
		return (GlobalApplication) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds; background work runs on real threads. */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// The condition is tested before the first idle, so one that already holds returns at
		// once. It fails after 15 seconds.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			// Advancing the looper clock 50 ms per round lets delayed posts run. The sleep gives
			// background threads time to progress.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	protected static <T extends Activity> T start(Class<T> type) {
		// setup() runs create, start, postCreate, resume and makes the activity visible, as a real
		// launch would.
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static Intent nextStarted(Activity activity) {
		// This takes the intent off the queue, so a second call yields the next start or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String lastToast() {
		// The idle comes first so that a toast posted to the main looper has been shown before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Every text shown in a view tree, one a line. */
	protected static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		// Buttons are TextViews too, so their labels count. Hidden or empty texts are skipped.
		// Depth-first order gives the line order that tests compare against.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
