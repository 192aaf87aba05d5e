/*
 * Holds one load request: the URL, the target view, an optional progress bar and the owning
 * loader. LoadTask and DisplayRunnable read these fields, and isRequestStale compares url with the
 * view's latest entry.
 */
package com.normelor.shunheng.common;

import android.widget.ImageView;
import android.widget.ProgressBar;

class ImageRequest {
    public String url;
    public ImageView imageView;
    public ProgressBar progressBar = null;
    final ImageHelper loader;

    public ImageRequest(ImageHelper loader, String url, ImageView imageView) {
        this.loader = loader;
        this.url = url;
        this.imageView = imageView;
    }
    
    public ImageRequest(ImageHelper loader, String url, ImageView imageView,ProgressBar progressBar) {
        this.loader = loader;
        this.url = url;
        this.imageView = imageView;
        this.progressBar=progressBar;
    }
}
