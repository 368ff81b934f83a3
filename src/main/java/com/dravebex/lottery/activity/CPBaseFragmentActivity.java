/*
 * Base activity for the app's screens, giving subclasses typed access to the AppContext
 * application object.
 */
package com.dravebex.lottery.activity;

import android.support.v4.app.FragmentActivity;

import com.dravebex.lottery.activity.common.AppContext;

/**
 * 页面基类
 */
public class CPBaseFragmentActivity extends FragmentActivity {

	public AppContext getApp() {
		return (AppContext) getApplication();
	}
}
