/*
 * Loads images into ImageViews: a memory cache hit is shown at once, otherwise a placeholder is
 * shown and a LoadTask on a five-thread pool reads the disk cache or downloads the URL. The
 * imageViews map records the latest URL asked for each view, and tasks check it before and after
 * loading so a view rebound to another URL skips the older result. useSampling is one field shared
 * by all tasks and is set by each display call, so a decode uses whatever value it holds when it
 * runs.
 */
package com.normelor.shunheng.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.normelor.shunheng.activity.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageHelper {
	
	DiskCache diskCache;
	public MemoryCache memoryCache = new MemoryCache();
	/**
	 * Weak keys let views be collected once nothing else holds them; the value is the URL most
	 * recently requested for that view.
	 */
	private Map imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	
	/**
	 * Read by decodeFile when the decode runs, not when the task was queued.
	 */
	private boolean useSampling = true;

    ExecutorService executor;

	public ImageHelper(Context context){
		diskCache = new DiskCache(context);
		executor=Executors.newFixedThreadPool(5);
	}
	
	/**
	 * Decodes in two passes: the first reads only the image size, the second decodes pixels with a
	 * power-of-two sample size. Any error, including a missing cache file, returns null, which
	 * downloadBitmap treats as a cache miss.
	 */
	private Bitmap decodeFile(File f) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream bounds = new FileInputStream(f);
			BitmapFactory.decodeStream(bounds, null, o);
			bounds.close();

			final int MAXIMAGE = 70;

			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;

			// Halves while both halves stay at least 70; for example, 400x300 becomes 200x150,
			// then 100x75, and stops because 50 < 70, so scale is 4.
			while (true) {
				if (width_tmp / 2 < MAXIMAGE || height_tmp / 2 < MAXIMAGE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			if(useSampling){
				o2.inSampleSize = scale;
			}
			FileInputStream in = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(in,
					null, o2);
			in.close();
			System.out.println();
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * An error ends the copy and is passed on, so the caller does not keep a partial file.
	 */
	public static void copyStream(InputStream is, OutputStream os) {
		try {
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			// Copies in 1024-byte chunks until read() returns -1 at the end of the stream.
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1) {
					break;
				}
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
    
   private void submitTaskWithBar(String url,ImageView imageView,ProgressBar progressBar)
    {
    	ImageRequest imageRequest=new ImageRequest(this, url, imageView,progressBar);
    	executor.submit(new LoadTask(this, imageRequest));    	
    }
    

    /**
     * Tries the disk cache first; on a miss it downloads the URL into the cache file and then
     * decodes that file. On any download error the partial file is deleted and null is returned.
     */
    final Bitmap downloadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        File f = diskCache.getCacheFile(imageUrl);
        
        bitmap = decodeFile(f);

        if (bitmap != null)
            return bitmap;

        try {
            URL url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(f);            
            try {
                copyStream(is, os);
            } finally {
                os.close();
                is.close();
                conn.disconnect();
            }
            bitmap = decodeFile(f);
        }
        catch (Exception ex) {
           ex.printStackTrace();
           f.delete();
           bitmap = null;
        }
        return bitmap;
     }


    private void submitTask(String url,ImageView imageView)
    {
    	ImageRequest imageRequest=new ImageRequest(this, url, imageView);
    	executor.submit(new LoadTask(this, imageRequest));    	
    }

    /**
     * Decodes the cached file at full size with no network access, returning null if it is absent
     * or cannot be decoded. It leaves useSampling false for tasks that decode later.
     */
    public Bitmap loadFromDisk(String url){
		File f = diskCache.getCacheFile(url);
		useSampling = false;
		Bitmap bitmap = decodeFile(f);
		if(bitmap == null){
			return null;
		}else
		return bitmap;
	}
    
    public void clearMemoryCache(){
    	memoryCache.clear();
    }
    public void showPlaceholder(ImageView imageView){
    	imageView.setImageResource(R.drawable.bookface_loading);
    }
    /**
     * Registers url as the view's current target before checking the cache, so any older task for
     * this view is treated as stale.
     */
    public void displayImage(String url, ImageView imageView)
	{
		useSampling = true;
        imageViews.put(imageView, url);
        Bitmap bitmap=memoryCache.get(url);
		if(bitmap!=null)
		{
			imageView.setImageBitmap(bitmap);
		}
		else {
			submitTask(url, imageView);
			imageView.setImageResource(R.drawable.bookface_loading);

		}
	}
    
    public void displayWithSampling(String url, ImageView imageView, boolean sampling)
    {
		useSampling = sampling;
        imageViews.put(imageView, url);
        Bitmap bitmap=memoryCache.get(url);
		if(bitmap!=null)
		{
			imageView.setImageBitmap(bitmap);
		}
		else {
			submitTask(url, imageView);
			imageView.setImageResource(R.drawable.bookface_loading);
		}
    }
    
    /**
     * progressBar is hidden here on a cache hit and by DisplayRunnable after a load, so on a hit
     * it must not be null.
     */
    public void displayWithProgress(String url, ImageView imageView, boolean sampling, ProgressBar progressBar){
		useSampling = sampling;
    	imageViews.put(imageView, url);
    	Bitmap bitmap=memoryCache.get(url);
		if(bitmap!=null)
		{
			imageView.setImageBitmap(bitmap);
			progressBar.setVisibility(View.GONE);
		}
		else {
			submitTaskWithBar(url, imageView,progressBar);
			imageView.setImageResource(R.drawable.bookface_loading);
		}
    }
    
    /**
     * Stale when the view has no recorded URL or has since been bound to a different one. The
     * comparison uses equals, so asking again for the same URL keeps the request current.
     */
    boolean isRequestStale(ImageRequest photoToLoad) {
    	String tag = (String)imageViews.get(photoToLoad.imageView);
        return tag == null
                || !tag.equals(photoToLoad.url);
    }

	public void clearDiskCache() {
		diskCache.clear();
	}

}
