/*
 * Picks a directory for cached images once, in the constructor, and maps each URL to a file inside
 * it; clear() deletes the files there. With external storage mounted it uses an "SFW" folder at
 * that storage's root, otherwise the app's cache directory.
 */
package com.normelor.shunheng.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DiskCache {

    private File cacheDir;

    public DiskCache(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(Environment.getExternalStorageDirectory(),
                    "SFW");
        } else {
            cacheDir = context.getCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Returns a path only, without creating or checking the file; for example, a URL whose
     * hashCode() is -5 maps to a file named "-5". Callers find out whether it holds an image by
     * trying to decode it.
     */
    public File getCacheFile(String url) {
        // file name generated with url
        String filename = String.valueOf(url.hashCode());
        System.out.println("pic hashcode :" + filename);
        File f = new File(cacheDir, filename);
        return f;
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files == null)
            return;
        for (File f : files)
            f.delete();
    }

}
