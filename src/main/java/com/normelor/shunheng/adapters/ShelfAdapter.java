/*
 * Lays out a bookshelf list where each row holds up to four books from a two-dimensional array,
 * indexed by row first and by slot 0 to 3 second. getView fills or hides the four slots and
 * attaches a ButtonOnClick to each cover. A click that passes a shared 3.5-second debounce copies
 * that book's fields into AppConfig.currentBook and the GlobalApplication, then starts
 * AnimationActivity.
 */
package com.normelor.shunheng.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.shunheng.GlobalApplication;
import com.normelor.shunheng.activity.AnimationActivity;
import com.normelor.shunheng.activity.AppConfig;
import com.normelor.shunheng.activity.R;
import com.normelor.shunheng.entity.Book;
import com.normelor.shunheng.utils.ImageLoader;
import com.normelor.shunheng.utils.MemoryCache;

public class ShelfAdapter extends BaseAdapter {

	private Activity mContext;
	/**
	 * Shared by the click listeners, which are made anew each time a row binds, so rebinding keeps
	 * the debounce.
	 */
	long lastClickTime;// 定义上一次点击的时间
	/**
	 * The outer length sets the row count; each inner array needs at least four entries because
	 * getView indexes slots 0 to 3 directly, with null marking an empty slot.
	 */
	private Book[][] mBooks;
    private MemoryCache memoryCache = new MemoryCache();
	
    private ImageLoader imageLoader = null;
	
	public ShelfAdapter(Activity context, Book[][] books) {
		super();
		
		mContext = context;
		mBooks = books;
		
	    imageLoader = new ImageLoader(mContext);
	}

	@Override
	public int getCount() {
		return mBooks.length;
	}

	@Override
	public Object getItem(int position) {
		return mBooks[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The holder caches the four covers, labels and frames on first inflation so recycled
			// rows skip the lookups.
			convertView = mContext.getLayoutInflater().inflate(R.layout.shelf_list_item, null);
			holder = new ViewHolder();
			holder.button_1 = (ImageView) convertView.findViewById(R.id.button_1);
			holder.button_2 = (ImageView) convertView.findViewById(R.id.button_2);
			holder.button_3 = (ImageView) convertView.findViewById(R.id.button_3);
			holder.button_4 = (ImageView) convertView.findViewById(R.id.button_4);
			holder.tvBookTime1 = (TextView) convertView.findViewById(R.id.tv_book_time1);
			holder.tvBookTime2 = (TextView) convertView.findViewById(R.id.tv_book_time2);
			holder.tvBookTime3 = (TextView) convertView.findViewById(R.id.tv_book_time3);
			holder.tvBookTime4 = (TextView) convertView.findViewById(R.id.tv_book_time4);
			holder.fl1 = (FrameLayout) convertView.findViewById(R.id.fl1);
			holder.fl2 = (FrameLayout) convertView.findViewById(R.id.fl2);
			holder.fl3 = (FrameLayout) convertView.findViewById(R.id.fl3);
			holder.fl4 = (FrameLayout) convertView.findViewById(R.id.fl4);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are replaced on every bind so a recycled row's covers point at the position
		// now shown, not the one the row was first built for.
		holder.button_1.setOnClickListener(new ButtonOnClick(position, holder));
		holder.button_2.setOnClickListener(new ButtonOnClick(position, holder));
		holder.button_3.setOnClickListener(new ButtonOnClick(position, holder));
		holder.button_4.setOnClickListener(new ButtonOnClick(position, holder));
		
		// A null slot hides its frame with INVISIBLE rather than GONE, keeping the four-column
		// spacing; a filled slot shows a year-month label, such as year 2015 and month 3 giving
		// 2015-3, and loads its cover image.
		if (mBooks[position][0] != null) {
			holder.fl1.setVisibility(View.VISIBLE);
			holder.tvBookTime1.setText(mBooks[position][0].year + "-" + mBooks[position][0].month);
			imageLoader.DisplayImage(mBooks[position][0].image, holder.button_1);
		}else {
			holder.fl1.setVisibility(View.INVISIBLE);
		}
		if (mBooks[position][1] != null) {
			holder.fl2.setVisibility(View.VISIBLE);
			holder.tvBookTime2.setText(mBooks[position][1].year + "-" + mBooks[position][1].month);
			imageLoader.DisplayImage(mBooks[position][1].image, holder.button_2);
		}else {
			holder.fl2.setVisibility(View.INVISIBLE);
		}
		if (mBooks[position][2] != null) {
			holder.fl3.setVisibility(View.VISIBLE);
			holder.tvBookTime3.setText(mBooks[position][2].year + "-" + mBooks[position][2].month);
			imageLoader.DisplayImage(mBooks[position][2].image, holder.button_3);
		} else {
			holder.fl3.setVisibility(View.INVISIBLE);
		}
		if (mBooks[position][3] != null) {
			holder.fl4.setVisibility(View.VISIBLE);
			holder.tvBookTime4.setText(mBooks[position][3].year + "-" + mBooks[position][3].month);
			imageLoader.DisplayImage(mBooks[position][3].image, holder.button_4);
		} else {
			holder.fl4.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private RelativeLayout findViewById(int button2) {
		return null;
	}

	class ViewHolder {
		ImageView button_1;
		ImageView button_2;
		ImageView button_3;
		ImageView button_4;
		ImageView ivBookNew1;
		TextView tvBookTime1;
		TextView tvBookTime2;
		TextView tvBookTime3;
		TextView tvBookTime4;
		FrameLayout fl1;
		FrameLayout fl2;
		FrameLayout fl3;
		FrameLayout fl4;
	}
	
	/**
	 * Remembers the row it was bound to; the slot within that row is picked in onClick from the
	 * clicked view's id.
	 */
	class ButtonOnClick implements View.OnClickListener {

		int position;
		ViewHolder holder;
		ShelfAdapter SA;
		
		public ButtonOnClick(int position, ViewHolder holder) {
			this.position = position;
			this.holder = holder;
		}
		
		/**
		 * Reports a repeat when the last accepted click was under 3500 ms ago. Only accepted
		 * clicks update lastClickTime, so the window runs from the last click that went through:
		 * accepted at t=10000, a click at 12000 (gap 2000) is rejected, and one at 14000 (gap
		 * 4000) is accepted. A gap of zero or less, as after a clock set back, counts as a new
		 * click.
		 */
		public boolean isFastDoubleClick() {
			long time = System.currentTimeMillis();
			long timeD = time - lastClickTime;
			if (0 < timeD && timeD < 3500) {
				return true;
			}
			lastClickTime = time;
			return false;
		}
		
		@Override
		public void onClick(View v) {
			// The intent is built before the debounce check but is started only when a case
			// accepts the click; a rejected click returns early.
			Intent intent = new Intent(mContext, AnimationActivity.class);
			GlobalApplication application = (GlobalApplication) mContext.getApplication();
			switch (v.getId()) {
			case R.id.button_1:
				if(!isFastDoubleClick()){
					// The slot's book, id, page count, year, month, image and online type are all
					// written before startActivity runs; the slot must be non-null here or these
					// field reads throw.
					AppConfig.currentBook = mBooks[position][0];
					application.setPeriodicalId(mBooks[position][0].id);
					application.setPageCount(mBooks[position][0].pageCount);
					application.setYear(mBooks[position][0].year);
					application.setMonth(mBooks[position][0].month);
					application.setImgUrl(mBooks[position][0].image);
					application.setOnlineType(mBooks[position][0].onlineType);
					
					// Only this slot also calls notifyDataSetChanged, which rebinds the visible
					// rows and so gives them fresh listeners.
					notifyDataSetChanged();
				}else{					
					return;
				}
				break;
				
			case R.id.button_2:
				if(!isFastDoubleClick()){
					AppConfig.currentBook = mBooks[position][1];
					application.setPeriodicalId(mBooks[position][1].id);
					application.setPageCount(mBooks[position][1].pageCount);
					application.setYear(mBooks[position][1].year);
					application.setMonth(mBooks[position][1].month);
					application.setImgUrl(mBooks[position][1].image);
					application.setOnlineType(mBooks[position][1].onlineType);
					// The break sits inside the accepted branch and the else returns, so control
					// never falls through into the next case.
					break;
				}else{					
					return;
				}
				
			case R.id.button_3:
				if(!isFastDoubleClick()){
					AppConfig.currentBook = mBooks[position][2];
					application.setPeriodicalId(mBooks[position][2].id);
					application.setPageCount(mBooks[position][2].pageCount);
					application.setYear(mBooks[position][2].year);
					application.setMonth(mBooks[position][2].month);
					application.setImgUrl(mBooks[position][2].image);
					application.setOnlineType(mBooks[position][2].onlineType);
					break;
				}else{					
					return;
				}
				
			case R.id.button_4:
				if(!isFastDoubleClick()){
					AppConfig.currentBook = mBooks[position][3];
					application.setPeriodicalId(mBooks[position][3].id);
					application.setPageCount(mBooks[position][3].pageCount);
					application.setYear(mBooks[position][3].year);
					application.setMonth(mBooks[position][3].month);
					application.setImgUrl(mBooks[position][3].image);
					application.setOnlineType(mBooks[position][3].onlineType);
					break;
				}else{					
					return;
				}
			}
			mContext.startActivity(intent);
		}
	}
}
