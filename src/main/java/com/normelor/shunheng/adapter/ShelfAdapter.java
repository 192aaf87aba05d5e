/*
 * Shelf adapter in which each list row shows up to four books from one inner array of rows. A null
 * slot hides its frame while the other covers keep their places. Each bind writes year and month
 * under every present cover and loads the cover image through ImageHelper. Each bind also attaches
 * new GalleryClickListeners that receive this adapter, the row position and the holder.
 */
package com.normelor.shunheng.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.shunheng.activity.R;
import com.normelor.shunheng.entity.Book;
import com.normelor.shunheng.common.ImageHelper;
import com.normelor.shunheng.common.MemoryCache;

@SuppressWarnings("deprecation")
public class ShelfAdapter extends BaseAdapter {
	/**
	 * The number of rows is the list's count; each inner array must have at least four entries,
	 * since getView reads indices 0 to 3.
	 */
	Book [][] rows;
	Activity activity;
	/** Kept here, not in the click listeners, which are made anew each time a row binds. */
	long lastClickTime;
	private MemoryCache helper = new MemoryCache();
	private ImageHelper imageHelper = null;
	public ShelfAdapter(Activity activity,Book[][] rows) {
		this.activity = activity;
		this.rows = rows;
		imageHelper = new ImageHelper(this.activity);
	}
 
	@Override
	public int getCount() {
		return rows.length;
	}

	@Override
	public Object getItem(int position) {
		return rows[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		 GalleryItemHolder holder;
		// A new row looks up its four images, four time labels and four frames once and keeps them
		// in its holder.
		if (convertView==null) {
			convertView = this.activity.getLayoutInflater().inflate(R.layout.shelf_list_item, null);
			holder = new GalleryItemHolder(this);
			holder.image1=(ImageView)convertView.findViewById(R.id.button_1);
			holder.image2=(ImageView)convertView.findViewById(R.id.button_2);
			holder.image3=(ImageView)convertView.findViewById(R.id.button_3);
			holder.image4=(ImageView)convertView.findViewById(R.id.button_4);
			holder.timeView1=(TextView)convertView.findViewById(R.id.tv_book_time1);
			holder.timeView2=(TextView)convertView.findViewById(R.id.tv_book_time2);
			holder.timeView3=(TextView)convertView.findViewById(R.id.tv_book_time3);
			holder.timeView4=(TextView)convertView.findViewById(R.id.tv_book_time4);
			holder.frame1=(FrameLayout)convertView.findViewById(R.id.fl1);
			holder.frame2=(FrameLayout)convertView.findViewById(R.id.fl2);
			holder.frame3=(FrameLayout)convertView.findViewById(R.id.fl3);
			holder.frame4=(FrameLayout)convertView.findViewById(R.id.fl4);
			convertView.setTag(holder);
		} else {
			holder = (GalleryItemHolder) convertView.getTag();
		}
		// Listeners are replaced on every bind, so a recycled row reports its current position
		// rather than the one it was created for.
		holder.image1.setOnClickListener(new GalleryClickListener(this, position, holder));
		holder.image2.setOnClickListener(new GalleryClickListener(this, position, holder));
		holder.image3.setOnClickListener(new GalleryClickListener(this, position, holder));
		holder.image4.setOnClickListener(new GalleryClickListener(this, position, holder));
		 
		// The time text is year and month joined by a hyphen, with no padding added here.
		if (rows[position][0]!= null) {
			holder.frame1.setVisibility(View.VISIBLE);
			holder.timeView1.setText(rows[position][0].year+"-"+rows[position][0].month);
			imageHelper.displayImage(rows[position][0].image,holder.image1);
		}else {
			// INVISIBLE rather than GONE keeps the empty slot's space, so a row {b1, b2, null,
			// null} shows two covers on the left and two blank places.
			holder.frame1.setVisibility(View.INVISIBLE);
		}
		if (rows[position][1]!= null) {
			holder.frame2.setVisibility(View.VISIBLE);
			holder.timeView2.setText(rows[position][1].year+"-"+rows[position][1].month);
			imageHelper.displayImage(rows[position][1].image,holder.image2);
		}else {
			// A hidden slot keeps the old image and text from a recycled row; they only show again
			// once a book fills the slot.
			holder.frame2.setVisibility(View.INVISIBLE);
		}
		if (rows[position][2]!= null) {
			holder.frame3.setVisibility(View.VISIBLE);
			holder.timeView3.setText(rows[position][2].year+"-"+rows[position][2].month);
			imageHelper.displayImage(rows[position][2].image,holder.image3);
		}else {
			holder.frame3.setVisibility(View.INVISIBLE);
		}
		if (rows[position][3]!= null) {
			holder.frame4.setVisibility(View.VISIBLE);
			holder.timeView4.setText(rows[position][3].year+"-"+rows[position][3].month);
			imageHelper.displayImage(rows[position][3].image, holder.image4);
		}else {
			holder.frame4.setVisibility(View.INVISIBLE);
		}
 
		return convertView;
	}

}
