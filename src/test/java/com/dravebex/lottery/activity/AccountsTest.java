/*
 * Robolectric tests that drive the sign-up, login, password reset, agreement, settings, sharing
 * and gesture-lock screens against the local LotteryServer. Each test opens screens with open(),
 * acts through fill() and click(), and checks toasts, the latest dialog, the next started Intent,
 * the "userid" and "gesturepwd" preferences and the server's own tables. Steps depend on one
 * another through that shared state: logIn() and login() set the user id that later screens read,
 * and a reward shows up both as a gold dialog and as a server record. open() accepts the Intent a
 * previous screen started, so one flow is followed from screen to screen.
 */
package com.dravebex.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravebex.lottery.ScreenTest;
import com.dravebex.lottery.activity.common.AppContext;
import com.dravebex.lottery.activity.common.LockPatternView;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.util.ToolUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import lotteryserver.LotteryServer;

/** 注册、登录、找回密码、协议页、设置与分享、手势密码 */
public class AccountsTest extends ScreenTest {

	/**
	 * Runs the full Robolectric setup (create, start, resume, visible) and then settle() before
	 * returning, so the screen has already handled its startup work when the test reads it; pass
	 * the Intent taken from next() to follow a navigation.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(context(), screen));
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Compares a resource id with R.mipmap constants rather than bitmaps: it returns the id that
	 * the ImageView's current drawable was created from.
	 */
	private static int image(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Only the most recently shown dialog is read, so call this right after the step that pays the
	 * reward; if an older reward dialog is still open, this reads the newer one.
	 */
	private static String goldDialog() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.goldtext)).getText().toString();
	}

	/**
	 * Robolectric removes the Intent it returns from the queue of started activities, so each call
	 * consumes one and returns null when nothing else was started.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Fills the login screen and presses 登录; returns the screen. */
	private static CPLoginActivity logIn(String phone, String password) {
		CPLoginActivity login = open(CPLoginActivity.class);
		fill(login, R.id.et_phone, phone);
		fill(login, R.id.et_pwd, password);
		click(login.findViewById(R.id.tv_login));
		return login;
	}

	/** Passwords and SMS codes travel in a form body, in no address that the server or a proxy logs. */
	private static void noSecretsInAddresses() {
		// Checks every URI the server recorded so far, not just the last one; the URI is also the
		// failure message, so a failure shows which request broke the rule.
		for (String uri : LotteryServer.uris()) {
			assertFalse(uri, uri.contains("PASSWORD") || uri.contains("SOURS"));
		}
	}

	/** The personal-centre tab of a freshly opened home screen. */
	private static CPHomeActivity personalTab() {
		CPHomeActivity home = open(CPHomeActivity.class);
		click(home.findViewById(R.id.rb_personal));
		return home;
	}

	@Test
	public void registerWithTheSmsCodeThenLogInScreenHasThePhone() throws Exception {
		CPRegActivity reg = open(CPRegActivity.class);
		TextView getCode = (TextView) reg.findViewById(R.id.btn_getcode);
		// A seven-digit number is rejected on the device, before any code is requested.
		fill(reg, R.id.et_phone, "1390000");
		click(getCode);
		assertEquals("输入的手机号码格式不对，请重新输入", toast());
		fill(reg, R.id.et_phone, "13900000009");
		click(getCode);
		assertEquals("验证码已发送", toast());
		// The button becomes a countdown that starts at 60 and stays disabled; idling the main
		// looper one second moves it to 59, so the countdown runs on main-looper messages.
		assertEquals("60", getCode.getText().toString());
		assertFalse(getCode.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59", getCode.getText().toString());

		View register = reg.findViewById(R.id.tv_reg);
		click(register);
		assertEquals("请输入密码", toast());
		fill(reg, R.id.et_pwd, "abc123");
		click(register);
		assertEquals("请输入验证码", toast());
		// lastCode reads the code the server generated for this phone, and appending "0" makes a
		// code that is sure to be wrong.
		String code = LotteryServer.lastCode("13900000009");
		fill(reg, R.id.et_verify, code + "0");
		// The agreement box starts ticked, so this click unticks it and the next one ticks it
		// again; the agreement is checked before the server checks the code.
		click(reg.findViewById(R.id.ib_gouxuan));
		click(register);
		assertEquals("请同意注册协议", toast());
		click(reg.findViewById(R.id.ib_gouxuan));
		click(register);
		assertEquals("验证码错误", toast());

		fill(reg, R.id.et_verify, code);
		fill(reg, R.id.invitcode, "YQ0001");
		click(register);
		assertEquals("恭喜您注册成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("YQ0001", LotteryServer.user("13900000009").get("PINVITECODE"));
		noSecretsInAddresses();
		// The move to the login screen after success is not driven by idling the looper, so the
		// test waits more than three seconds of real time and then settles.
		Thread.sleep(3300);
		settle();
		Intent login = next(reg);
		assertEquals(CPLoginActivity.class.getName(), login.getComponent().getClassName());
		// The login Intent carries the new phone number, and the login screen opened with it fills
		// et_phone.
		assertEquals("13900000009", text(open(CPLoginActivity.class, login), R.id.et_phone));
	}

	@Test
	public void logInStoresTheUserAndThePersonalTabShowsTheirBalances() {
		CPLoginActivity login = logIn("13800000001", "654321");
		assertEquals("密码错误", toast());
		// Each third-party sign-in button ends in "Authorize fail" here; the toast is reset before
		// each click so the previous button's toast cannot satisfy the check.
		for (int id : new int[] { R.id.iv_qq, R.id.iv_wx, R.id.iv_wb }) {
			ShadowToast.reset();
			click(login.findViewById(id));
			assertEquals("Authorize fail", toast());
		}
		// the server refuses a WeChat sign-in whose profile lacks the id: no success is shown and nobody is logged in
		ReflectionHelpers.<UMAuthListener>getField(login, "umGetUserDataListener")
				.onComplete(SHARE_MEDIA.WEIXIN, 0, Collections.singletonMap("gender", "1"));
		settle();
		assertEquals("登录信息不完整", toast());
		// An empty "userid" preference is how the app records that nobody is logged in.
		assertEquals("", ToolUtils.getXmlData(context(), "userid"));

		// The right password finishes the login screen and stores user id "1" for 13800000001.
		login = logIn("13800000001", "123456");
		assertTrue(login.isFinishing());
		assertEquals("1", ToolUtils.getXmlData(context(), "userid"));
		noSecretsInAddresses();
		CPHomeActivity home = personalTab();
		assertEquals("张三", text(home, R.id.tv_name));
		// The personal tab shows the server's DIAMOND and GOLD strings unchanged.
		assertEquals(LotteryServer.user("1").get("DIAMOND"), text(home, R.id.tv_zuanshi_num));
		assertEquals(LotteryServer.user("1").get("GOLD"), text(home, R.id.tv_jinbi_num));
	}

	@Test
	public void resetPasswordWithTheSmsCodeThenOnlyTheNewOneLogsIn() {
		CPLostFoundActivity lost = open(CPLostFoundActivity.class);
		fill(lost, R.id.et_phone, "13800000002");
		click(lost.findViewById(R.id.btn_verify));
		fill(lost, R.id.et_verify, LotteryServer.lastCode("13800000002"));
		fill(lost, R.id.et_pwd, "newpass");
		// The two entries differ by one character, and the screen rejects them before sending
		// anything to the server.
		fill(lost, R.id.et_confirm_pwd, "newpas");
		click(lost.findViewById(R.id.tv_commit));
		assertEquals("两次输入的密码不一致", toast());
		fill(lost, R.id.et_confirm_pwd, "newpass");
		click(lost.findViewById(R.id.tv_commit));
		assertEquals("密码重置成功", toast());
		assertTrue(lost.isFinishing());

		// The old password no longer works, so the reset really changed the stored password rather
		// than only showing a toast.
		assertFalse(logIn("13800000002", "123456").isFinishing());
		assertEquals("密码错误", toast());
		assertTrue(logIn("13800000002", "newpass").isFinishing());
		noSecretsInAddresses();
	}

	@Test
	public void agreementPagesLoadWhatTheCallerNamesAndTheBeginnersPagePaysGold() {
		CPRegActivity reg = open(CPRegActivity.class);
		click(reg.findViewById(R.id.regprotocol));
		CPProtocolActivity terms = open(CPProtocolActivity.class, next(reg));
		assertEquals("示例应用注册协议", text(terms, R.id.titlename));
		WebView page = (WebView) terms.findViewById(R.id.protocolwebview);
		// The page number is appended to PROTOCOLURL: 1 for the registration terms, 4 for About us
		// and 5 for the beginner's page.
		assertEquals(HttpURL.PROTOCOLURL + "1", shadowOf(page).getLastLoadedUrl());

		login("1");
		CPSetActivity set = open(CPSetActivity.class);
		click(set.findViewById(R.id.item4));
		CPProtocolActivity about = open(CPProtocolActivity.class, next(set));
		assertEquals("关于我们", text(about, R.id.titlename));
		assertEquals(HttpURL.PROTOCOLURL + "4", shadowOf((WebView) about.findViewById(R.id.protocolwebview)).getLastLoadedUrl());

		// Gold is read before the beginner's page opens; just opening it, with the title and url
		// extras, pays 100, and the two values are compared as doubles with no tolerance.
		double gold = Double.parseDouble(LotteryServer.user("1").get("GOLD"));
		open(CPProtocolActivity.class, new Intent(context(), CPProtocolActivity.class)
				.putExtra("title", "新手入门").putExtra("url", HttpURL.PROTOCOLURL + "5"));
		assertEquals("恭喜获得100金币", goldDialog());
		assertEquals(gold + 100, Double.parseDouble(LotteryServer.user("1").get("GOLD")), 0);
	}

	@Test
	public void logOutClearsTheUserAndThePersonalTab() {
		login("1");
		CPHomeActivity home = personalTab();
		assertEquals("张三", text(home, R.id.tv_name));
		click(open(CPSetActivity.class).findViewById(R.id.tv_withdraw));
		assertEquals("", ToolUtils.getXmlData(context(), "userid"));
		// The home screen was opened before logging out and still updates its name to 未登录, so
		// logging out reaches screens that are already open.
		assertEquals("未登录", text(home, R.id.tv_name));
	}

	@Test
	public void shareSheetListsInstalledClientsAndRatingPaysGold() {
		// Only WeChat and Weibo are installed, so the sheet offers WeChat's two entries, Weibo,
		// and copying the link.
		for (String pkg : new String[] { "com.tencent.mm", "com.sina.weibo" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			shadowOf(context().getPackageManager()).installPackage(info);
		}
		login("1");
		CPSetActivity set = open(CPSetActivity.class);
		click(set.findViewById(R.id.item2));
		DialogFragment sheet = (DialogFragment) set.getFragmentManager().findFragmentByTag("dialog_recom");
		GridView grid = (GridView) sheet.getDialog().findViewById(R.id.gview);
		String[] names = new String[grid.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.text)).getText().toString();
		}
		assertEquals(Arrays.asList("微信好友", "微信朋友圈", "新浪微博", "复制链接"), Arrays.asList(names));
		// Position 2 is 新浪微博, whose share fails here; position 3 copies the DWONLOADURL download
		// address to the clipboard.
		grid.performItemClick(null, 2, 2);
		settle();
		assertEquals("SINA 分享失败啦", toast());
		grid.performItemClick(null, 3, 3);
		settle();
		assertEquals("链接复制成功", toast());
		assertEquals(HttpURL.DWONLOADURL, ((ClipboardManager) set.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

		// Rating starts an ACTION_VIEW market Intent for the app's own package, pays 80 gold and
		// records one claim.
		click(set.findViewById(R.id.item3));
		Intent market = next(set);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + set.getPackageName(), market.getDataString());
		assertEquals("恭喜获得80金币", goldDialog());
		assertEquals(1, LotteryServer.table("claims").size());

		// a share that the SDK reports done claims the share task too, while the rating's dialog is still up
		ReflectionHelpers.<UMShareListener>getField(set, "umShareListener").onResult(SHARE_MEDIA.WEIXIN);
		settle();
		assertEquals(2, LotteryServer.table("claims").size());
		assertEquals("恭喜获得30金币", goldDialog());
	}

	/** Draws the cells (0-8, row by row) on the pattern view with the finger. */
	private static void draw(Activity a, int id, int... cells) {
		// Each cell is mapped to column c % 3 and row c / 3, and the touch lands in the cell's
		// centre. For cell 5 on a 300 px view: cell = 100, column 2, row 1, so x = 250 and y =
		// 150. The first point is a DOWN and the rest are MOVEs, all with the same time; the UP at
		// (0, 0) ends the stroke.
		LockPatternView view = (LockPatternView) a.findViewById(id);
		float cell = view.getWidth() / 3f;
		long t = SystemClock.uptimeMillis();
		int action = MotionEvent.ACTION_DOWN;
		for (int c : cells) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (c % 3 + 0.5f) * cell, (c / 3 + 0.5f) * cell, 0));
			action = MotionEvent.ACTION_MOVE;
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		settle();
	}

	@Test
	public void gestureLockGuardsTheNextStartUntilTurnedOff() {
		login("1");
		CPSafeSetActivity safe = open(CPSafeSetActivity.class);
		// With a user logged in and no pattern saved, the iv2 switch opens the create screen
		// instead of turning the lock on at once.
		click(safe.findViewById(R.id.iv2));
		Intent create = next(safe);
		assertEquals(CPCreateGesturePasswordActivity.class.getName(), create.getComponent().getClassName());
		CPCreateGesturePasswordActivity drawing = open(CPCreateGesturePasswordActivity.class, create);
		// The same pattern is drawn twice, once to enter it and once to confirm it; after the
		// second draw the create screen finishes.
		draw(drawing, R.id.gesturepwd_create_lockview, 0, 1, 2, 5, 8);
		draw(drawing, R.id.gesturepwd_create_lockview, 0, 1, 2, 5, 8);
		assertTrue(drawing.isFinishing());

		SplashActivity splash = open(SplashActivity.class);
		// The splash screen waits before leaving; three idle seconds let it choose the unlock
		// screen because a pattern is saved.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent unlock = next(splash);
		assertEquals(CPUnlockGesturePasswordActivity.class.getName(), unlock.getComponent().getClassName());
		CPUnlockGesturePasswordActivity lock = open(CPUnlockGesturePasswordActivity.class, unlock);
		// A different four-cell pattern shows the failure tip and keeps the lock screen open; only
		// the saved pattern leads on to home.
		draw(lock, R.id.gesturepwd_unlock_lockview, 0, 3, 6, 7);
		assertEquals(View.VISIBLE, lock.findViewById(R.id.gesturepwd_unlock_failtip).getVisibility());
		assertFalse(lock.isFinishing());
		draw(lock, R.id.gesturepwd_unlock_lockview, 0, 1, 2, 5, 8);
		assertEquals(CPHomeActivity.class.getName(), next(lock).getComponent().getClassName());

		safe = open(CPSafeSetActivity.class);
		// The switch shows on while a pattern is saved; turning it off deletes the saved pattern
		// and writes "off" to the gesturepwd preference.
		assertEquals(R.mipmap.on, image(safe, R.id.iv2));
		click(safe.findViewById(R.id.iv2));
		assertEquals(R.mipmap.off, image(safe, R.id.iv2));
		assertFalse(AppContext.getInstance().getLockPatternUtils().savedPatternExists());
		assertEquals("off", ToolUtils.getXmlData(context(), "gesturepwd"));
	}
}
