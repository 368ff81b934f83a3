package com.umeng.socialize.utils;

/**
 * Stand-in for the Umeng share SDK's logger (the Umeng SDK can't be had here): writes to android.util.Log.
 */
public class Log {
	private static final String TAG = "umeng";

	public static void i(String msg) {
		android.util.Log.i(TAG, msg);
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void v(String tag, String msg) {
		android.util.Log.v(tag, msg);
	}
}
