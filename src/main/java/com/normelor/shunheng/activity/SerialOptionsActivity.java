/*
 * Shows one periodical's options screen with cover, buy, favorite, read and back actions, driven
 * by state in GlobalApplication and SharedSession. onCreate shows a loading dialog and wires the
 * buttons. onResume reads network state and the user name, then refreshBookState paints the cover
 * and the bought and favorite looks from SharedSession.bookOperations before closing the dialog.
 * Read first tries catalogs stored in the database and falls back to a network query only when
 * none are found; saveCatalogAndOpen writes those results back before opening MenuActivity. The
 * collected flag on the app object is shared state that decides whether the favorite button adds
 * or cancels.
 */
package com.normelor.shunheng.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.common.ImageHelper;
import com.normelor.shunheng.database.PeriodicalCatalogService;
import com.normelor.shunheng.entity.BookOperation;
import com.normelor.shunheng.entity.PeriodicalCatalog;
import com.baidu.mobstat.StatActivity;
import com.baidu.mobstat.StatService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SerialOptionsActivity extends StatActivity implements
		View.OnClickListener {
	/**
	 * Created in onCreate; loadCachedCover and refreshBookState both use it, so neither may run
	 * before onCreate.
	 */
	private ImageHelper imageLoader = null;
	private Button backButton;
	Button favorButton;
	private Button buyButton;
	private Button readButton;
	String userName;
	String periodicalId;
	private String coverUrl;
	private ImageView coverView;
	/**
	 * Holds app.isNetworkAvailable() from the last onResume rather than a login result; purchase
	 * tests it.
	 */
	private boolean loggedIn;
	GlobalApplication app;
	Handler handler = new SerialFavoriteHandler(this);
	String message;
	Dialog loadingDialog;
	List items;
	List orderPrices;

	/**
	 * Looks the cover up by SharedSession.currentBook.image in the loader's disk store; a null
	 * result means there is no cached copy.
	 */
	private Bitmap loadCachedCover() {
		String image = SharedSession.currentBook.image;
		return imageLoader.loadFromDisk(image);
	}

	private void refreshBookState() {
		Bitmap bitmap = loadCachedCover();
		if (bitmap != null) {
			coverView.setImageBitmap(bitmap);
		} else {
			// Without a disk copy the cover is fetched from coverUrl, the app's image URL read in
			// onCreate.
			imageLoader.displayWithSampling(coverUrl, coverView, false);
		}
		// Purchase and favorite state come from bookOperations only for a logged-in user. If no
		// entry matches periodicalId, the login flag keeps its earlier value and the collected flag
		// is cleared.
		if (!TextUtils.isEmpty(userName)) {
			app.setCollected(false);
			int size = SharedSession.bookOperations.size();
			for (int i = 0; i < size; i++) {
				BookOperation item = (BookOperation) SharedSession.bookOperations.get(i);
				String id = item.id;
				// Each matching entry rewrites the flags and button looks, so when ids are
				// duplicated the last matching entry wins.
				if (!TextUtils.isEmpty(periodicalId)
						&& periodicalId.equals(id)) {
					if (item.buy) {
						buyButton.setCompoundDrawablesWithIntrinsicBounds(null,
								getResources().getDrawable(
										R.drawable.open_buyoff), null, null);
						buyButton.setEnabled(false);
						buyButton.setTextColor(getResources().getColor(
								R.color.gray));
						app.setLoginFlag(true);
						readButton.setText("阅读");
					} else {
						app.setLoginFlag(false);
					}
					// The collected flag set here decides in onClick whether the favorite button
					// cancels or adds.
					if (item.collect) {
						favorButton
								.setCompoundDrawablesWithIntrinsicBounds(null,
										getResources().getDrawable(
												R.drawable.open_delete), null,
										null);
						favorButton.setText("删除");
						app.setCollected(true);
					} else {
						app.setCollected(false);
					}
				}
			}
		}
	}

	private void loadCatalogsFromDb() {
		try {
			// Appends rows for currentBook.id to the shared list without clearing it; onClick
			// clears the list first. Any exception is swallowed, leaving whatever rows were
			// appended before it.
			List catalogs = PeriodicalCatalogService
					.newInstance(SerialOptionsActivity.this).getCatalogs(
							SharedSession.currentBook.id);
			int size = catalogs.size();
			for (int i = 0; i < size; i++) {
				PeriodicalCatalog catalog = (PeriodicalCatalog) catalogs.get(i);
				SharedSession.mPeriodicalCatalogList.add(catalog);
			}
		} catch (Exception e) {
		}
	}

	private void openCatalog() {
		GlobalApplication application = (GlobalApplication) getApplication();
		JSONObject jsObj = new JSONObject();
		try {
			// Offline, ReadActivity opens at once with no catalog. Online, the query sends type 1
			// and the app's last title as periodicalId; the task runs asynchronously, so this
			// method returns before any result arrives.
			if (!application.isNetworkAvailable()) {
				startActivity(new Intent(this, ReadActivity.class));
				return;
			} else {
				jsObj.put("type", 1);
				jsObj.put("periodicalId", application.getLastTitle());
				new PeriodicalCatalogTask(SerialOptionsActivity.this).execute(
						"http://api.reader-service.example:9480/scient/periodical/queryPeriodicalCatalogAction.action",
						jsObj);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
	}

	final void saveCatalogAndOpen() {
		// A null or empty shared list opens ReadActivity and leaves loadingDialog as it is.
		// Otherwise each entry is stored under currentBook.id, then MenuActivity opens and the
		// dialog closes.
		if (SharedSession.mPeriodicalCatalogList == null || SharedSession.mPeriodicalCatalogList.size() <= 0) {
			startActivity(new Intent(this, ReadActivity.class));
			return;
		} else {
			int size = SharedSession.mPeriodicalCatalogList.size();
			for (int i = 0; i < size; i++) {
				PeriodicalCatalog catalog = (PeriodicalCatalog) SharedSession.mPeriodicalCatalogList
						.get(i);
				PeriodicalCatalogService
						.newInstance(SerialOptionsActivity.this).add(catalog,
								SharedSession.currentBook.id);
			}
			startActivity(new Intent(this, MenuActivity.class));
			loadingDialog.dismiss();
			return;
		}
	}

	private void purchase() {
		try {
			// Shows a network toast rather than a login prompt, because loggedIn tracks network
			// availability.
			if (!loggedIn) {
				GlobalApplication.showToast("请检查网络");
				return;
			} else {
				new OrderPriceQueryTask(SerialOptionsActivity.this).execute();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	long lastClickTime;

	/**
	 * A call within 3000 ms of the last accepted one returns true without moving lastClickTime, so
	 * the window is measured from the first accepted call. Example: accepted at 10000; calls at
	 * 11000 and 12900 are rapid; a call at 13000 gives a delta of 3000, which is not below 3000,
	 * so it is accepted. A delta of 0 also counts as not rapid.
	 */
	public boolean isRapidClick() {
		long currentTime = System.currentTimeMillis();
		long delta = currentTime - lastClickTime;
		if (0L < delta && delta < 3000) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_buy:
			// Buying and favoriting both need a user name. Without one, LoginActivity opens, and
			// onResume re-reads the name on return.
			if (TextUtils.isEmpty(userName)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				purchase();
			}
			break;
		case R.id.btn_read:
			// The dialog is shown and dismissed within this same call, around the synchronous
			// database read.
			loadingDialog.show();
			// Cleared so that catalogs from a previously opened book do not mix with this one.
			SharedSession.mPeriodicalCatalogList.clear();
			loadCatalogsFromDb();
			if (SharedSession.mPeriodicalCatalogList.size() > 0) {
				loadingDialog.dismiss();
				startActivity(new Intent(this, MenuActivity.class));
			} else {
				loadingDialog.dismiss();
				openCatalog();
			}
			break;
		case R.id.btn_favor:
			if (TextUtils.isEmpty(userName)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else if (app.isCollected()) {
				new CancelFavoriteTask(SerialOptionsActivity.this).execute();
			} else {
				new AddFavoriteTask(SerialOptionsActivity.this).execute();
			}
			break;
		case R.id.btn_back:
			// A back tap within 3 s of an accepted one is ignored; otherwise the exit animation
			// runs on the cover and its callbacks go to SerialExitAnimationListener.
			if (!isRapidClick()) {
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.backanimation);
				coverView.startAnimation(animation);
				animation.setAnimationListener(new SerialExitAnimationListener(
						this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadingDialog is created and shown before setContentView. onResume dismisses it after
		// refreshBookState, or in its catch block if that fails.
		imageLoader = new ImageHelper(this);
		loadingDialog = GlobalApplication.createLoadingDialog(
				SerialOptionsActivity.this, "加载中，请稍后...");
		loadingDialog.show();
		setContentView(R.layout.serial_options);
		app = (GlobalApplication) getApplication();
		periodicalId = app.getLastTitle();
		coverUrl = app.getImageUrl();
		coverView = (ImageView) this.findViewById(R.id.iv_book);
		backButton = (Button) findViewById(R.id.btn_back);
		buyButton = (Button) this.findViewById(R.id.btn_buy);
		favorButton = (Button) this.findViewById(R.id.btn_favor);
		readButton = (Button) this.findViewById(R.id.btn_read);
		backButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		favorButton.setOnClickListener(this);
		readButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean handled = false;
		// Every key passes isRapidClick, so any key within 3 s of an accepted press or click is
		// dropped and returns false. Only a first back press runs the exit animation, and that
		// path also returns false; other keys go to the superclass.
		if (!isRapidClick()) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& keyEvent.getRepeatCount() == 0) {
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.backanimation);
				coverView.startAnimation(animation);
				animation.setAnimationListener(new SerialBackgroundAnimationListener(
						this));
			} else {
				handled = super.onKeyDown(keyCode, keyEvent);
			}
		}
		return handled;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			StatService.onResume(this);
			// Network state and user name are re-read on each resume, so returning from
			// LoginActivity updates the buttons.
			loggedIn = app.isNetworkAvailable();
			userName = app.getUserName();
			refreshBookState();
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			loadingDialog.dismiss();
		}
	}

}
