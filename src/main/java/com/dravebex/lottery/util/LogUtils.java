/*
 * Sends messages to android.util.Log under one fixed tag, with one method per level plus an error
 * variant that also logs an exception's stack trace.
 */
package com.dravebex.lottery.util;

public class LogUtils {
    private static final String TAG = "devlog ";

    public static void v(String message) {
        // The tag is also put in front of the text itself, so a message x shows as "devlog x".
        android.util.Log.v(TAG, TAG + message);
    }

    public static void d(String message) {
        android.util.Log.d(TAG, TAG + message);
    }

    public static void i(String message) {
        android.util.Log.i(TAG, TAG + message);
    }

    public static void w(String message) {
        android.util.Log.w(TAG, TAG + message);
    }

    public static void e(String message) {
        android.util.Log.e(TAG, TAG + message);
    }

    public static void e(String message, Exception e) {
        android.util.Log.e(TAG, TAG + message, e);
    }
}
