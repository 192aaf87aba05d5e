package com.normelor.shunheng.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 取定义在 Manifest.xml 中 Meta-Data 的值
 * 
 */
public class ManifestMetaData
{
    /**
     * 取Meta Data 的String类型的值
     */
    @SuppressWarnings ("deprecation")
    public static String getMetaDataString( Context ctx, String key )
    {
        // Returns null for a null context or key, a missing package, no meta-data, or a key that
        // is absent or not stored as a string, so numeric meta-data values come back null.
        if ( ctx != null && key != null ) {
            try {
                ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                        PackageManager.GET_META_DATA);
                Bundle bundle = appInfo != null ? appInfo.metaData : null;
                return (bundle != null) ? bundle.getString(key) : null;
            }
            catch ( PackageManager.NameNotFoundException e ) {
                // if we can't find it in the manifest, just return null
            }
        }

        return null;
    }
}
