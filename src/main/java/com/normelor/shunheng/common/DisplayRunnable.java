/*
 * Runs on the UI thread after a background load and shows the result in the request's view, unless
 * that view has since been bound to another URL. A null bitmap shows the loading drawable, and the
 * progress bar, if there is one, is hidden in both cases.
 */
package com.normelor.shunheng.common;

import android.graphics.Bitmap;
import android.view.View;

import com.normelor.shunheng.activity.R;

class DisplayRunnable implements Runnable {

    final ImageHelper loader;
    Bitmap bitmap;
    ImageRequest request;

    public DisplayRunnable(ImageHelper loader, Bitmap bitmap, ImageRequest request) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.request = request;
    }

    @Override
    public void run() {
        if(loader.isRequestStale(request))
            return;

        if(bitmap != null){
            request.imageView.setImageBitmap(bitmap);
        }
        else{
            request.imageView.setImageResource(R.drawable.bookface_loading);
        }
        if (request.progressBar != null) {
        	request.progressBar.setVisibility(View.GONE);
        }
    }

}
