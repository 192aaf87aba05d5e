/*
 * Adapter for a tab Gallery that looks endless: it reports Integer.MAX_VALUE items and maps each
 * position onto the tab list modulo the list size. Each tab is one fifth of the screen width, and
 * the view at selectedIndex shows its picId2 image.
 */
package com.normelor.shunheng.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.shunheng.activity.GalleryAttrs;
import com.normelor.shunheng.activity.R;
import com.normelor.shunheng.entity.TabGalleryData;
import com.normelor.shunheng.entity.TabGalleryDatas;

public class SelectableAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private TabGalleryDatas datas;
    private int selectedIndex;
    /**
     * Taken once in the constructor. It must be non-zero, since every position is reduced modulo
     * it, and later changes to the data list are not seen.
     */
    private int dataCount;

    public SelectableAdapter(
                             Context context, TabGalleryDatas data) {
        super();
        this.context = context;
        TypedArray attr = this.context.getTheme()
                .obtainStyledAttributes(GalleryAttrs.galleryItemBackgroundAttrs);
        attr.recycle();
        inflater = LayoutInflater.from(context);
        datas = data;
        dataCount = datas.getCount();
    }

    /**
     * Refreshes only on a real change. The comparison uses raw gallery positions, not list
     * indexes: with 5 tabs and selectedIndex 7, only position 7 shows tab 2 highlighted, while
     * positions 2 and 12 show it plain.
     */
    public void setSelectedPosition(int selectedIndex) {
        if (selectedIndex != this.selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return datas.getTabGalleryDatas().get(position % dataCount);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        // A recycled view reuses the TabViewHolder from its tag instead of searching for the
        // children again.
        TabViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_item, null);
            viewHolder = new TabViewHolder(this);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.tabImage);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tabName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TabViewHolder) convertView.getTag();
        }
        
        //获得屏幕高度和宽度
        WindowManager mWindowManager = (WindowManager)context. getSystemService(Context. WINDOW_SERVICE);
         int width = mWindowManager.getDefaultDisplay().getWidth();
         mWindowManager.getDefaultDisplay(). getHeight();
      
        viewHolder.image.setImageResource(((TabGalleryData) datas.getTabGalleryDatas().get(position%dataCount)).getPicId());
        viewHolder.name.setText(((TabGalleryData) datas.getTabGalleryDatas().get(position%dataCount)).getPicName());
		 // Each tab gets the screen width divided by 5, so a 720-pixel display gives tabs 144
		 // pixels wide.
		 convertView.setLayoutParams(new Gallery.LayoutParams(width/5,
					ViewGroup.LayoutParams.FILL_PARENT));
		viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		viewHolder.image.getLayoutParams();
		//第三个标签单独设置底边距
		if(position%dataCount==2){ 
			convertView.setPadding(0, 0, 0, 15);
		}
		if(position==selectedIndex){
			viewHolder.image.setImageResource(((TabGalleryData) datas.getTabGalleryDatas().get(position%dataCount)).getPicId2());
		} else {
			viewHolder.image.setImageResource(((TabGalleryData) datas.getTabGalleryDatas().get(position%dataCount)).getPicId());
		}
		
        return convertView;

    }

}
