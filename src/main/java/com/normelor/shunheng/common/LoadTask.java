/*
 * Background job that stops early if the request is already stale, loads the bitmap, caches it in
 * memory and, if the request is still current, posts a DisplayRunnable to the view's activity. The
 * second check avoids posting to a view rebound during the download.
 */
package com.normelor.shunheng.common;

import android.app.Activity;
import android.graphics.Bitmap;

class LoadTask implements Runnable {

    ImageRequest request;
    final ImageHelper loader;

    LoadTask(ImageHelper imageLoader, ImageRequest imageRequest) {
        loader = imageLoader;
        request = imageRequest;
    }

    @Override
    public void run() {
        if (loader.isRequestStale(request))
            return;

        Bitmap bitmap = loader.downloadBitmap(request.url);
        loader.memoryCache.put(request.url, bitmap);
        if (loader.isRequestStale(request))
            return;

        DisplayRunnable display = new DisplayRunnable(loader, bitmap, request);
        // Requires the view's context to be an Activity; otherwise this cast throws.
        Activity activity = (Activity) request.imageView.getContext();
        activity.runOnUiThread(display);
    }

}
