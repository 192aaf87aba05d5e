/*
 * Shows the current book's catalogue from SharedSession in a list, with a shortcut to the last
 * page read that opens ReadActivity at that page. SharedSession.currentBook must be set before
 * this activity starts, since both the label and the shortcut read it.
 */
package com.normelor.shunheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

public class MenuActivity extends Activity implements View.OnClickListener {

	private ListView listView;
	private ImageButton backButton;
	private TextView lastReadText;
	private View lastReadLayout;

	private void initViews() {
		setContentView(R.layout.menu_activity);
		listView = (ListView) findViewById(R.id.list_view);
		backButton = (ImageButton) findViewById(R.id.back);
		lastReadText = (TextView) findViewById(R.id.last_read_text);
		lastReadLayout = findViewById(R.id.to_last_read_layout);
		backButton.setOnClickListener(this);
		lastReadLayout.setOnClickListener(this);
		// readPage is zero-based, so a stored 0 is shown as 第1页.
		int page = SharedSession.currentBook.readPage + 1;
		lastReadText.setText("第" + page + "页");
	}

	private void loadList() {
		MenuAdapter menuAdapter = new MenuAdapter(this, this,
				SharedSession.mPeriodicalCatalogList);

		listView.setAdapter(menuAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The label is refreshed after ReadActivity returns, since reading may have moved
		// readPage; a RETURN_CODE result closes this menu too.
		int page = SharedSession.currentBook.readPage + 1;
		lastReadText.setText("第" + page + "页");
		if (resultCode == SharedSession.RETURN_CODE) {
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			this.finish();
		} else if (v == lastReadLayout) {
			Intent intent = new Intent(this, ReadActivity.class);
			intent.putExtra("page", SharedSession.currentBook.readPage);
			this.startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadList();
	}
}
