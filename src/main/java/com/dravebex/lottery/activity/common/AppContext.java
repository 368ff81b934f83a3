/*
 * Application subclass that publishes itself as a static instance once it is created. It
 * initialises the global ImageLoader with its default configuration. It also hands out one
 * LockPatternUtils, created on first use and shared by the gesture screens.
 */
package com.dravebex.lottery.activity.common;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存全局实例，初始化图片加载，提供手势密码工具
 */
public class AppContext extends Application {

	private static AppContext instance;
	private LockPatternUtils mLockPatternUtils;

	public static AppContext getInstance() {
		// Returns null until onCreate has run.
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Must run before any image is displayed through ImageLoader, which is why it happens at
		// application start.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public LockPatternUtils getLockPatternUtils() {
		if (mLockPatternUtils == null) {
			mLockPatternUtils = new LockPatternUtils(this);
		}
		return mLockPatternUtils;
	}
}
