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
    public Object getItem(int paramInt) {
        return datas.getTabGalleryDatas().get(paramInt % dataCount);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int position, View paramView,
            ViewGroup paramViewGroup) {
        TabViewHolder viewHolder = null;
        if (paramView == null) {
            paramView = inflater.inflate(R.layout.tab_item, null);
            viewHolder = new TabViewHolder(this);
            viewHolder.image = (ImageView) paramView.findViewById(R.id.tabImage);
            viewHolder.name = (TextView) paramView.findViewById(R.id.tabName);
            paramView.setTag(viewHolder);
        } else {
            viewHolder = (TabViewHolder) paramView.getTag();
        }
        
        //获得屏幕高度和宽度
        WindowManager mWindowManager = (WindowManager)context. getSystemService(Context. WINDOW_SERVICE);
         int width = mWindowManager.getDefaultDisplay().getWidth();
         mWindowManager.getDefaultDisplay(). getHeight();
      
        viewHolder.image.setImageResource(((TabGalleryData) datas.getTabGalleryDatas().get(position%dataCount)).getPicId());
        viewHolder.name.setText(((TabGalleryData) datas.getTabGalleryDatas().get(position%dataCount)).getPicName());
		 paramView.setLayoutParams(new Gallery.LayoutParams(width/5,
					ViewGroup.LayoutParams.FILL_PARENT));
		viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		viewHolder.image.getLayoutParams();
		//第三个标签单独设置底边距
		if(position%dataCount==2){ 
			paramView.setPadding(0, 0, 0, 15);
		}
		if(position==selectedIndex){
			viewHolder.image.setImageResource(((TabGalleryData) datas.getTabGalleryDatas().get(position%dataCount)).getPicId2());
		} else {
			viewHolder.image.setImageResource(((TabGalleryData) datas.getTabGalleryDatas().get(position%dataCount)).getPicId());
		}
		
        return paramView;

    }

}
