/*
 * Thin wrappers that log at error level through android.util.Log, with or without an attached
 * throwable.
 */
package com.normelor.shunheng.common;

import android.util.Log;

public class Logger {

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void errorWithThrowable(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
