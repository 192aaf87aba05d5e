/*
 * Holds a one-entry attribute array for reading the platform gallery item background from a theme.
 */
package com.normelor.shunheng.activity;

public final class GalleryAttrs {
    public static final int[] galleryItemBackgroundAttrs = { android.R.attr.galleryItemBackground };
}
