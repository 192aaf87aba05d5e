/*
 * Fills a four-column shelf with online periodicals (onlineType 1). It takes them from the local
 * book database when SharedSession.hasOnlineLoad says a network load already happened or when
 * there is no network, and otherwise from the online-periodicals endpoint through
 * OnlineSerialLoadTask. Every path appends to the shared books list, which setViewData turns into
 * a grid for ShelfAdapter. It also starts Baidu push with the api_key from the manifest meta-data
 * and tells PushManager when the activity starts and stops.
 */
package com.normelor.shunheng.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.adapter.ShelfAdapter;
import com.normelor.shunheng.common.Logger;
import com.normelor.shunheng.database.BookService;
import com.normelor.shunheng.entity.Book;
import com.normelor.shunheng.push.ManifestMetaData;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OnlineSerialActivity extends StatActivity {

	private ListView listView;
	private ShelfAdapter serialAdapter;
	private Dialog loadingDialog = null;
	/**
	 * Appended to by cacheBooks and loadCachedBooks and never cleared here, so repeated loads add
	 * to what is already held.
	 */
	List books = new ArrayList();

	final void dismissLoading() {
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Keeps only books with onlineType 1 and, of those, the last 12 in list order: with 15 matches
	 * start is 3, so indices 3 to 14 are added. On an exception the error is logged and books
	 * already added stay.
	 */
	final void cacheBooks(List onlineBooksList) {
		try {
			List bList = new ArrayList();
			// 取得所有联网的数据
			int size = onlineBooksList.size();
			for (int i = 0; i < size; i++) {
				Book b = (Book) onlineBooksList.get(i);
				if (b.onlineType == 1) {
					bList.add(b);
					Logger.error("OnlineSerialActivitygetCacheBookList", "期刊："
							+ b.year + "_" + b.month);
				}
			}
			// 只保留最后12本
			int bListSize = bList.size();
			int start = 0;
			if (bListSize > 12) {
				start = bListSize - 12;
			}
			for (int i = start; i < bListSize; i++) {
				books.add(bList.get(i));
			}
		} catch (Exception e) {
			Logger.error("OnlineSerialActivity", "getCacheBookList error");
		}
	}

	/**
	 * The first call only creates the dialog through createLoadingDialog; later calls show it
	 * again if it has been dismissed.
	 */
	final void showLoading() {
		if (null == loadingDialog) {
			loadingDialog = GlobalApplication.createLoadingDialog(this,
					"加载中，请稍后...");
		} else if (null != loadingDialog && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 从数据库中取数据
	 */
	final void loadCachedBooks() {
		// Applies the same onlineType filter and last-12 rule as cacheBooks, to every book stored
		// in the database.
		try {
			// 取得数据库中的所有book
			List booksListCache = new ArrayList();
			List dataBooks = BookService.newInstance(this).getBooks();
			int size = dataBooks.size();
			for (int i = 0; i < size; i++) {
				Book b = (Book) dataBooks.get(i);
				if (b.onlineType == 1) {
					booksListCache.add(b);
					Logger.error("OnlineSerialActivitygetCacheBookList", "期刊："
							+ b.year + "_" + b.month);
				}
			}
			// 只保留最后12本
			int bListSize = booksListCache.size();
			int start = 0;
			if (bListSize > 12) {
				start = bListSize - 12;
			}
			for (int i = start; i < bListSize; i++) {
				books.add(booksListCache.get(i));
			}
		} catch (Exception e) {
			Logger.error("OnlineSerialActivity", "getCacheBookList error");
		}
	}

	/**
	 * 从网上获取数据
	 */
	private void loadOnlineBooks() {
		try {
			JSONObject periodicalInfo = new JSONObject();
			periodicalInfo.put("type", 1);
			new OnlineSerialLoadTask(this).execute(
					"http://www.periodical.example:9480/scient/periodical/queryOnlinePeriodicalAction.action", periodicalInfo);
		} catch (Exception e) {
			Logger.error("OnlineSerialActivity", "getDdataFromNet error");
		}
	}

	/**
	 * 将数据库中保存的阅读页面数查出来与封面取回来的数据进行比较，存在则将阅读页面数赋予封面数据。
	 */
	final void restoreReadPages() {

		// Copies readPage from each stored book to the held book with the same id, stopping at the
		// first match, so reading progress saved locally carries over to freshly loaded entries.
		try {
			// 取得数据库中的所有book
			List dataBooks = BookService.newInstance(this).getBooks();
			int size = dataBooks.size();
			for (int i = 0; i < size; i++) {
				Book tempBook = (Book) dataBooks.get(i);
				int bListSize = books.size();
				for (int index = 0; index < bListSize; index++) {
					if (tempBook.id.equals(((Book) books.get(index)).id)) {
						((Book) books.get(index)).readPage = tempBook.readPage;
						break;
					}
				}
			}

		} catch (Exception e) {
			Logger.error("OnlineSerialActivity", "setBooksReadpage error");
		}
	}

	/**
	 * 设置界面数据
	 */
	final void setViewData() {
		try {
			int column = 4;
			int size = books.size();
			int row;
			// Rows are rounded up, e.g. 10 books give 3 rows of 4 and the last two cells of row 3
			// stay null; 0 books give an empty array.
			if (size % column == 0) {
				row = size / column;
			} else {
				row = size / column + 1;
			}
			Book[][] bookArray = new Book[row][column];
			int bookIndex = 0;
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < column; j++) {
					if (bookIndex == books.size()) {

					} else {
						bookArray[i][j] = (Book) books.get(bookIndex);
						bookIndex++;
					}
				}
			}
			serialAdapter = new ShelfAdapter(this, bookArray);
			listView.setAdapter(serialAdapter);
		} catch (Exception e) {
			Logger.error("OnlineSerialActivity", "setViewData error");
		}
	}

	/**
	 * Writes every held book back through BookService.update, one call per book.
	 */
	final void saveBooks() {
		try {
			int size = books.size();
			for (int i = 0; i < size; i++) {
				Book b = (Book) books.get(i);
				BookService.newInstance(this).update(b);
			}
		} catch (Exception e) {
			Logger.error("OnlineSerialActivity", "saveDate error");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Push: 开启百度推送服务
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY,
				 ManifestMetaData.getMetaDataString(this, "api_key")
				);
		// Resume通知栏
		PushConstants.restartPushService(this);
		
		setContentView(R.layout.tab_onlineserial);

		try {
			listView = (ListView) findViewById(R.id.list_view);
			// 加载提示框
			showLoading();
			// 判断网络是否连通
			if (SharedSession.isNetworkConnected(this)) {
				Logger.error("OnlineSerialActivity", "有网络");
				// After one network load, the database is tried first and the network is used only
				// if it holds no online books.
				if (SharedSession.hasOnlineLoad) {
					// 网络已加载过一次，
					Logger.error("OnlineSerialActivity", "有网络，第一次加载网络数据以后每次从数据库取数据");
					// 加载数据库中的数据
					showLoading();
					loadCachedBooks();
					if (books.size() > 0) {
						setViewData();
						dismissLoading();
					} else {
						dismissLoading();
						loadOnlineBooks();
					}
				} else {
					// 之前没有联网的情况
					Logger.error("OnlineSerialActivity", "有网络，第一次加载网络数据");
					loadOnlineBooks();
				}
			} else {
				Logger.error("OnlineSerialActivity", "没有网络");
				// 没有联网的情况则加载数据库中的数据
				showLoading();
				loadCachedBooks();
				// Offline with nothing cached, the user only gets a toast and the shelf stays
				// empty.
				if (books.size() > 0) {
					setViewData();
				} else {
					GlobalApplication.showToast("请检查网络");
				}
				dismissLoading();
			}
		} catch (Exception e) {
			Logger.error("OnlineSerialActivity", "onCreate error");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Without this, getIntent would keep returning the intent that first created the activity.
		setIntent(intent);// 覆盖getIntent
	}

	// Activity生命周期回调
	@Override
	protected void onStart() {
		super.onStart();
		PushManager.activityStarted(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		PushManager.activityStoped(this);
	}
}
