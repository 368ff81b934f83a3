/*
 * Wraps Android Intent launches: moving between activities with an optional Bundle, a variant that
 * requires login, short toasts, email compose, the phone dialer and browser links. The login
 * variant reads the stored userid through ToolUtils. It then either starts the requested screen or
 * sends the user to CPLoginActivity through the plain startActivity path.
 */
package com.dravebex.lottery.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.dravebex.lottery.activity.CPLoginActivity;
import com.dravebex.lottery.activity.common.AppContext;

/**
 * Activity之间跳转 Intent
 *
 */
public class ActivityUtils {

	/**
	 * @Description: 不带参数直接普通跳转
	 * @param context context
	 * @param clz
	 */
	public static void startActivity(Context context, Class<?> clz) {
		startActivity(context, clz, null);
	}

	/**
	 * @Description: 带参数跳转
	 * @param context
	 * @param clz
	 * @param bundle
	 */
	public static void startActivity(Context context, Class<?> clz,
			Bundle bundle) {
		Intent intent = new Intent(context, clz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Needed because the context may be an application context, and Android will not start an
		// activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void startActivityNeedLogin(Activity activity, Class<?> clz) {
		startActivityNeedLogin(activity, clz, null);
	}

	public static void startActivityNeedLogin(Activity activity, Class<?> clz,
			Bundle bundle) {
		String useridstr = ToolUtils.getXmlData(activity, "userid");

		// Login is judged only by whether ToolUtils.notEmpty accepts the stored userid string.
		if (ToolUtils.notEmpty(useridstr)) {

			Intent intent = new Intent(activity.getApplicationContext(), clz);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			// Started through the Activity, so no NEW_TASK flag is needed even though the Intent
			// was built with the application context.
			activity.startActivity(intent);
		} else {//未登录
			// The requested class and bundle are dropped here, so after logging in the user is not
			// forwarded to the requested screen by this method.
			startActivity(activity.getApplicationContext(), CPLoginActivity.class);
		}
	}

	/**
	 * @Description:Toast
	 * @param content
	 */
	public static void toast(String content) {
		Toast toast = Toast.makeText(AppContext.getInstance(), content,
				Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * @Description: 发送邮件
	 * @param context
	 * @param mailAddress
	 *            mail接收地址
	 * @param subject
	 * @param text
	 */
	public static void mailTo(Context context, String mailAddress,
			String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		String mailTo = "mailto:" + mailAddress;
		intent.setData(Uri.parse(mailTo));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// Unlike startActivity, this sets no NEW_TASK flag, so the context passed in should be an
		// Activity.
		context.startActivity(intent);
	}

	/**
	 * @Description: 打电话
	 * @param context
	 * @param phoneNumber
	 */
	public static void callTo(Context context, String phoneNumber) {
		// ACTION_DIAL only opens the dialer with the number filled in. Nothing is called until the
		// user confirms, so no call permission is used.
		Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + phoneNumber));
		phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(phoneIntent);
	}

	/**
	 * @Description: 系统浏览器打开网页
	 * @param context
	 * @param url
	 */
	public static void toIntnet(Context context, String url) {
		Uri uri = Uri.parse(url);
		Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(urlIntent);
	}
}
