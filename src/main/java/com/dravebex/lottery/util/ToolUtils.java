/*
 * Static helpers shared by the screens, keeping no state except the image options built on first
 * use. Values are stored as strings in one private preferences file, so a key written by
 * SaveXmlData reads back through getXmlData, and a missing key reads as an empty string. The
 * format checks and the today checks return false for null or unparsable input instead of
 * throwing; DateCompare passes a ParseException on.
 */
package com.dravebex.lottery.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravebex.lottery.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 常用工具：本地存储、字符串判断、提示、格式校验、图片加载、日期比较
 */
public class ToolUtils {

	/** 本地存储文件名，所有 key（userid、phone、phonelogin、gesturepwd）都存在这里 */
	private static final String XML_NAME = "lottery";

	private static DisplayImageOptions options;
	private static final AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

	/** 读取本地存储，没有时返回 ""，不返回 null */
	public static String getXmlData(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/** 写入本地存储 */
	public static void SaveXmlData(Context context, String key, String value) {
		// apply() writes to disk in the background, but getXmlData sees the new value at once.
		context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static boolean notEmpty(String str) {
		// Whitespace-only text counts as empty, so "  " fails notEmpty and passes isEmpty.
		return str != null && str.trim().length() > 0;
	}

	public static boolean isEmpty(String str) {
		return !notEmpty(str);
	}

	public static void ToastShort(Context context, String msg) {
		// 碎片已脱离时 getActivity() 为 null
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/** 手机号：1 开头，第二位 3-9，共 11 位 */
	public static boolean isMobileNO(String mobiles) {
		// matches() must cover the whole string and nothing is trimmed here, so surrounding spaces
		// make a number fail.
		return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
	}

	public static boolean emailValidation(String email) {
		return email != null && email.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 银行卡号：12 到 19 位数字，末位为 Luhn 校验位 */
	public static boolean checkBankCard(String cardId) {
		if (cardId == null || !cardId.matches("\\d{12,19}")) {
			return false;
		}
		int sum = 0;
		// n counts positions from the right; the check digit is n = 0 and is added unchanged.
		for (int i = cardId.length() - 1, n = 0; i >= 0; i--, n++) {
			int d = cardId.charAt(i) - '0';
			// Every second digit from the right is doubled, and a two-digit result loses 9, the
			// same as adding its digits: 7 gives 14, then 5.
			if (n % 2 == 1) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	/** 异步加载网络图片，首次显示时淡入 */
	public static void showImage(String url, ImageView imageView) {
		// Built on the first call and reused by all later ones; images are cached in memory and on
		// disk.
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.mipmap.icon_stub)
					.showImageForEmptyUri(R.mipmap.icon_empty)
					.showImageOnFail(R.mipmap.icon_error)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
		}
		ImageLoader.getInstance().displayImage(url, imageView, options, animateFirstListener);
	}

	/** 金额输入：小数点后最多两位，不能以小数点开头 */
	public static void setPricePoint(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				String str = s.toString();
				int point = str.indexOf('.');
				if (point == 0) {
					// The insert fires afterTextChanged again, which then finds the point at index
					// 1 and changes nothing, so ".5" ends as "0.5".
					s.insert(0, "0");
				} else if (point > 0 && str.length() - point - 1 > 2) {
					// "12.3456" has the point at 2 and four decimals, so everything from index 5
					// on goes, leaving "12.34".
					s.delete(point + 3, str.length());
				}
			}
		});
	}

	/** 日期 a 不早于日期 b（yyyy-MM-dd，"" 表示今天） */
	public static boolean DateCompare(String a, String b) throws ParseException {
		// Both sides are midnight of their day, so the same date on both sides returns true.
		return !day(a).before(day(b));
	}

	private static Date day(String ymd) throws ParseException {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		// Empty or null becomes today's text, which parsing turns into today at midnight.
		return f.parse(isEmpty(ymd) ? f.format(new Date()) : ymd);
	}

	/** "yyyy-MM-dd HH:mm:ss" 是否今天 */
	public static boolean isToday(String dateTime) {
		// DateFormat.parse reads only the leading date and leaves the time part unread.
		return isYMDToday(dateTime);
	}

	/** "yyyy-MM-dd" 是否今天 */
	public static boolean isYMDToday(String ymd) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			// Comparing formatted days means any time on today's date counts as today.
			return f.format(f.parse(ymd)).equals(f.format(new Date()));
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isWeixinAvilible(Context context) {
		return isInstalled(context, "com.tencent.mm");
	}

	public static boolean isQQClientAvailable(Context context) {
		return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.qqlite");
	}

	public static boolean isSinaClientAvailable(Context context) {
		return isInstalled(context, "com.sina.weibo");
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which
	 * becomes false.
	 */
	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
