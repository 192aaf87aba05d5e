/*
 * Shows one year's back issues on a four-per-row shelf. onCreate hooks the year selector, which
 * lives in the static MainActivity.yearSelectLayout, and starts BeforeYearTask. periodicalId holds
 * the chosen year. loadOfflineBooks rebuilds selectedBooks from the database when
 * SharedSession.hasPeriodLoad is set; when that yields nothing it starts BeforePeriodicalTask.
 * syncReadPages and saveBooks copy reading progress between the database and selectedBooks.
 */
package com.normelor.shunheng.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.adapter.ShelfAdapter;
import com.normelor.shunheng.database.BookService;
import com.normelor.shunheng.entity.Book;
import com.baidu.mobstat.StatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 往期精品：按年份显示往期期刊
 */
public class PeriodPubActivity extends StatActivity {

	private ListView listView;
	/** 当前选中的年份 */
	String periodicalId;
	/**
	 * A raw list of Book, replaced on every loadOfflineBooks call.
	 */
	List selectedBooks = new ArrayList();
	/**
	 * Created lazily the first time it is needed and reused after that.
	 */
	Dialog loadingDialog = null;
	PeriodPubCallback refreshListener = new PeriodPubCallback(this);

	final void showLoading() {
		if (null == loadingDialog) {
			loadingDialog = GlobalApplication.createLoadingDialog(this,
					"加载中，请稍后...");
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	final void dismissLoading() {
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 显示选中年份的期刊：已联网加载过则从数据库取，否则到网上取
	 */
	final void loadOfflineBooks() {
		// A fresh list, so books from the previously chosen year never linger.
		selectedBooks = new ArrayList();
		if (SharedSession.hasPeriodLoad) {
			List dataBooks = BookService.newInstance(this).getBooks();
			for (int i = 0; i < dataBooks.size(); i++) {
				Book b = (Book) dataBooks.get(i);
				// Skips books whose onlineType is 1 and books with no year.
				if (b.onlineType != 1 && b.year != null && b.year.equals(periodicalId)) {
					selectedBooks.add(b);
				}
			}
		}
		// An empty result, offline or not yet loaded, falls back to the network task and leaves
		// the loading dialog open.
		if (selectedBooks.size() > 0) {
			showBooks();
			dismissLoading();
		} else {
			new BeforePeriodicalTask(this).execute();
		}
	}

	/**
	 * 将数据库中保存的阅读页数赋予取回来的期刊
	 */
	final void syncReadPages() {
		List dataBooks = BookService.newInstance(this).getBooks();
		for (int i = 0; i < dataBooks.size(); i++) {
			Book tempBook = (Book) dataBooks.get(i);
			for (int index = 0; index < selectedBooks.size(); index++) {
				Book book = (Book) selectedBooks.get(index);
				// For each stored book, the first selected book with the same id takes its
				// readPage; the break stops at that match.
				if (tempBook.id.equals(book.id)) {
					book.readPage = tempBook.readPage;
					break;
				}
			}
		}
	}

	final void saveBooks() {
		for (int i = 0; i < selectedBooks.size(); i++) {
			BookService.newInstance(this).update((Book) selectedBooks.get(i));
		}
	}

	/**
	 * 每行四本显示在书架上
	 */
	final void showBooks() {
		int count = selectedBooks.size();
		// Ceiling of count/4. For example, 9 books give 3 rows, and the last row holds one book
		// and three nulls; 0 books give no rows.
		Book[][] rows = new Book[(count + 3) / 4][4];
		for (int i = 0; i < count; i++) {
			// Book 5 lands in row 1, column 1.
			rows[i / 4][i % 4] = (Book) selectedBooks.get(i);
		}
		listView.setAdapter(new ShelfAdapter(this, rows));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_onlineserial);
		listView = (ListView) findViewById(R.id.list_view);
		MainActivity.yearSelectLayout.setOnClickListener(new PeriodPubClickListener(this));
		new BeforeYearTask(this).execute();
	}
}
