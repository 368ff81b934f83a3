/*
 * Hands the context and class straight on to ActivityUtils.startActivity.
 */
package com.dravebex.lottery.util;

import android.content.Context;

public class Utils {

	/** 同 ActivityUtils.startActivity */
	public static void startActivity(Context context, Class<?> clz) {
		ActivityUtils.startActivity(context, clz);
	}
}
