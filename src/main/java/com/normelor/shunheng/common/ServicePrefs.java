/*
 * Gives static access to a private preferences file named "service_preference". init must run
 * before putBoolean or getBoolean, because both use the stored instance; putBoolean writes
 * synchronously with commit().
 */
package com.normelor.shunheng.common;

import android.content.Context;
import android.content.SharedPreferences;

public class ServicePrefs {
	private static SharedPreferences prefs;
	private static String prefName="service_preference";
	public static void init(Context context) {
		if (prefs == null) {
			// Only the first call takes effect.
			prefs=context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		}
	}
	public static void putBoolean(String name,boolean boolValue){
		SharedPreferences.Editor e=prefs.edit();
		e.putBoolean(name, boolValue);
		e.commit();
	}
	public static boolean getBoolean(String name,boolean boolValue){
		return prefs.getBoolean(name, boolValue);
	}
}
