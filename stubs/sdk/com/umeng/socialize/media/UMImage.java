package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's image to share (the Umeng SDK can't be had here).
 * Nothing is shared, so it keeps nothing; it touches no Context (the app builds one in a field initializer).
 */
public class UMImage {
	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, int drawableRes) {
	}
}
