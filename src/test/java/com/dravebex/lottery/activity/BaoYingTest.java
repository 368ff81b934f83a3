/*
 * Robolectric tests for the 包赢 screens: buying today's plan with diamonds, the purchased-plans and
 * collections lists, the plan detail page and tipping through Alipay. The pay path must be
 * followed in order: baoYingTab() opens the tab and passes the explanation, payDialog() taps
 * today's plan, and slide() drags the slider to confirm. touch(), toTheEnd() and texts() reproduce
 * finger gestures and read what the lists actually show, while get() and morePurchases() change
 * the server's data before a screen loads it. Results are checked in the server's buys, claims,
 * collections and tips tables and in user balances. The recreate tests check that open dialogs and
 * requests still in flight come through a rotation.
 */
package com.dravebex.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PaidSwitch;
import com.dravebex.lottery.ScreenTest;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.myview.SlideView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lotteryserver.LotteryServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** 包赢: buying today's plan, purchased plans, plan detail, collections, tipping. */
public class BaoYingTest extends ScreenTest {

	/** Asks the server directly, as another device would. */
	private static String get(String url) throws IOException {
		// Uses a new OkHttpClient for each call, blocks on execute() and reads the whole body as a
		// string; tests use it to change server state (buy plan 504, collect 1002) or to fetch the
		// detail page's HTML.
		return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
	}

	/** Texts of the shown views with this id under root, top to bottom as laid out. */
	private static List<String> texts(View root, int id) {
		// Searches depth first in child order. A view with the id counts only if it is shown and
		// has a height above 0, which skips hidden and unlaid views; a matching view must be a
		// TextView, and its children are not searched.
		List<String> out = new ArrayList<>();
		if (root.getId() == id && root.isShown() && root.getHeight() > 0) {
			out.add(((TextView) root).getText().toString());
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return out;
	}

	private static void touch(View view, int action, float x, float y) {
		// The event is recycled after dispatch, and settle() runs after every event, so the view's
		// handlers finish between the steps of a gesture.
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		settle();
	}

	/** Settles until a toast shows (payments answer from a worker thread). */
	private static String toast() {
		// Returns at the first recorded toast, even one left over from an earlier step, so a
		// caller resets ShadowToast when an old toast may still be recorded; after 100 rounds with
		// no toast it returns null.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			settle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private static View dialogView(android.app.Activity activity, String tag, int id) {
		// Finds the dialog through the platform FragmentManager; the pay dialog in payDialog() is
		// a support-library fragment and is found through getSupportFragmentManager instead.
		return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
	}

	private static int shownImage(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Drags the list up until its footer shows and lifts the finger there, as a user scrolls to the end. */
	private static void toTheEnd(ListView rows) {
		// Makes at most 20 drags; the loop stops after the drag during which the last adapter
		// position, the footer, became visible.
		boolean end = false;
		for (int i = 0; i < 20 && !end; i++) {
			// The drag starts 10 px above the bottom and moves up in 10 px steps until the point
			// lies on a row (pointToPosition is at least 0), or gives up near the top.
			int from = rows.getHeight() - 10;
			while (rows.pointToPosition(50, from) < 0 && from > 10) {
				from -= 10; // the lowest point on a row
			}
			touch(rows, MotionEvent.ACTION_DOWN, 50, from);
			// Moves up in 50 px steps; from 790 on an 800 px list the moves go to 740, 690 and so
			// on down to 40.
			for (int y = from - 50; y > 10; y -= 50) {
				touch(rows, MotionEvent.ACTION_MOVE, 50, y);
			}
			// Whether the end was reached is checked before the finger lifts, so the UP that
			// follows is the one that asks for the next page.
			end = rows.getLastVisiblePosition() == rows.getCount() - 1;
			touch(rows, MotionEvent.ACTION_UP, 50, 10);
		}
	}

	/** Serves data.json with 10 more past paid plans, all bought by user 1: 12 past purchases, two pages. */
	private static void morePurchases() throws IOException {
		// Copies the first plan and the first buy ten times, with plan ids 600 to 609 and buy ids
		// 900 to 909, each buy pointing at its plan and each plan dated "@-3".
		serveData(data -> {
			JsonArray plans = data.getAsJsonArray("plansingl");
			JsonArray buys = data.getAsJsonArray("buys");
			for (int i = 0; i < 10; i++) {
				JsonObject plan = plans.get(0).getAsJsonObject().deepCopy();
				plan.addProperty("PLANSINGL_ID", "60" + i);
				plan.addProperty("DATE", "@-3");
				plans.add(plan);
				JsonObject buy = buys.get(0).getAsJsonObject().deepCopy();
				buy.addProperty("BUY_ID", "90" + i);
				buy.addProperty("PLANSINGL_ID", "60" + i);
				buys.add(buy);
			}
		});
	}

	/** Opens the 包赢 tab and goes past the pre-purchase explanation. */
	private static FragmentActivity baoYingTab() {
		// Builds a new home screen on every call, so calling it a second time in one test works on
		// a fresh screen and not on the earlier one.
		CPHomeActivity home = Robolectric.buildActivity(CPHomeActivity.class).setup().get();
		settle();
		click(home.findViewById(R.id.rb_bao_ying));
		click(home.findViewById(R.id.btn_beforebuy));
		return home;
	}

	/** Taps today's plan; the pay dialog's root view. */
	private static View payDialog(FragmentActivity tab) {
		click(tab.findViewById(R.id.jingxuan));
		// Returns the content view of the support DialogFragment tagged "dialog_zf", which the tap
		// on jingxuan shows.
		return ((android.support.v4.app.DialogFragment) tab.getSupportFragmentManager().findFragmentByTag("dialog_zf")).getView();
	}

	/** Slides the pay dialog's slider to its end. */
	private static void slide(View dialog) {
		// Presses at x = 10, moves to the slider's full width and lifts there, which counts as a
		// complete slide.
		SlideView slider = (SlideView) dialog.findViewById(R.id.slider);
		touch(slider, MotionEvent.ACTION_DOWN, 10, 10);
		touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth(), 10);
		touch(slider, MotionEvent.ACTION_UP, slider.getWidth(), 10);
	}

	@Test
	public void todaysPlanIsBoughtWithDiamondsAfterTheExplanation() {
		login("1");
		FragmentActivity tab = baoYingTab();
		WebView explain = (WebView) tab.findViewById(R.id.wenxintishicontent);
		// The explanation is loaded with loadDataWithBaseURL, so its HTML is read from the shadow
		// instead of a URL.
		assertTrue(shadowOf(explain).getLastLoadDataWithBaseURL().data.contains("推荐未中时返还钻石"));
		assertEquals(day(0) + "(今)", ((TextView) tab.findViewById(R.id.baoyingtuijiandate)).getText().toString());

		View dialog = payDialog(tab);
		// The price is 20 diamonds, and the top-up row yuelayout stays hidden because user 1 has
		// enough diamonds.
		assertEquals("20", ((TextView) dialog.findViewById(R.id.tv_num)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.yuelayout).getVisibility());
		slide(dialog);
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		// User 1 has 480 diamonds left after paying 20, and exactly one buy of plan 504 is
		// recorded.
		assertEquals("480", LotteryServer.user("1").get("DIAMOND"));
		assertEquals(1, LotteryServer.table("buys").stream().filter(b -> b.get("PLANSINGL_ID").equals("504")).count());
		assertEquals("8", LotteryServer.table("claims").get(0).get("TASK")); // the gold task for a purchase
	}

	@Test
	public void payDialogBuysNothingWithoutAgreementOrDiamondsAndAsksLoggedOutUsersToLogIn() {
		FragmentActivity tab = baoYingTab();
		click(tab.findViewById(R.id.jingxuan));
		// When nobody is logged in, tapping today's plan starts the login screen instead of
		// showing the pay dialog.
		assertEquals(CPLoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

		login("2"); // no diamonds
		tab = baoYingTab();
		View dialog = payDialog(tab);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.yuelayout).getVisibility());
		// The top-up row is visible for a user without enough diamonds, and its button opens the
		// diamond top-up screen.
		click(dialog.findViewById(R.id.btn));
		Intent recharge = shadowOf(tab).getNextStartedActivity();
		assertEquals(CPJewelActivity.class.getName(), recharge.getComponent().getClassName());

		dialog = payDialog(tab);
		// The agreement box starts ticked, so this click unticks it; the agreement is checked
		// before the balance.
		click(dialog.findViewById(R.id.agreeprotocol));
		slide(dialog);
		assertEquals("请同意示例公司包赢不亏协议", ShadowToast.getTextOfLatestToast());
		click(dialog.findViewById(R.id.agreeprotocol));
		slide(dialog);
		assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
		// Neither refusal records a buy: the table still has its 2 starting rows.
		assertEquals(2, LotteryServer.table("buys").size());
	}

	@Test
	public void purchasedPlansShowTodaysAndPastTabsGroupedByDate() throws IOException {
		login("1");
		get(HttpURL.ONLYBUYRUIJIANURL + "?USER_ID=1&PLANSINGL_ID=504&PRICE=20");
		// Plan 504 was bought directly on the server before this screen loads, so the today tab
		// shows it as the only row.
		CPMinePurchaseActivity activity = Robolectric.buildActivity(CPMinePurchaseActivity.class).setup().get();
		settle();
		View list = activity.findViewById(R.id.purchaserefresh_view);
		assertEquals("[国际米兰]", texts(list, R.id.purchaseone).toString());
		// Only the unsettled purchase shows noyields, and the accuracy panel fenxilvlayout is
		// hidden on the today tab.
		assertEquals("[105%]", texts(list, R.id.noyields).toString()); // not settled yet
		assertEquals(View.GONE, activity.findViewById(R.id.fenxilvlayout).getVisibility());

		// The history tab lists the past purchases grouped under one date header each.
		click(activity.findViewById(R.id.rb_history));
		assertEquals("[皇家马德里, 阿森纳]", texts(list, R.id.purchaseone).toString());
		assertEquals("[40%, 85%]", texts(list, R.id.winyields).toString());
		// the sticky header of the first group is drawn last
		assertEquals("[" + day(-2) + ", " + day(-1) + "]", texts(list, R.id.text1).toString());
		// this month's settled purchases: 501 and 502, both won
		int month = (day(-2).startsWith(day(0).substring(0, 8)) ? 1 : 0) + (day(-1).startsWith(day(0).substring(0, 8)) ? 1 : 0);
		// The variable month counts how many of the two past purchase days share the first eight
		// characters of today's date. On the 2nd of a month, day(-1) matches and day(-2) does not,
		// giving "100% 1/1"; on the 1st neither matches, giving "0% 0/0".
		String stats = ((TextView) activity.findViewById(R.id.accuracyrate)).getText() + " "
				+ ((TextView) activity.findViewById(R.id.rewardchangci)).getText() + "/" + ((TextView) activity.findViewById(R.id.totalchangci)).getText();
		assertEquals((month == 0 ? "0%" : "100%") + " " + month + "/" + month, stats);

		// The first child of the refresh view is the ListView. The row at position 1 is the
		// purchase for match 1001, and tapping it opens the plan detail with mcode 1001.
		ListView rows = (ListView) ((ViewGroup) list).getChildAt(0);
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(CPGuessWinDetialActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("mcode"));
	}

	@Test
	public void purchasedPlansAddTheNextPageBelowAndEachTabStartsAtItsFirstPage() throws IOException {
		login("1");
		morePurchases();
		CPMinePurchaseActivity activity = Robolectric.buildActivity(CPMinePurchaseActivity.class).setup().get();
		settle();
		click(activity.findViewById(R.id.rb_history));
		ListView rows = (ListView) ((ViewGroup) activity.findViewById(R.id.purchaserefresh_view)).getChildAt(0);
		// The first page holds 10 of the 12 past purchases; scrolling to the end appends the other
		// 2 below them.
		assertEquals(10, rows.getAdapter().getCount() - 1); // less the footer
		toTheEnd(rows);
		assertEquals(12, rows.getAdapter().getCount() - 1);

		// Switching tabs and back starts history again at page 1. The offline drag fails with a
		// toast, and once online, the same page 2 is requested and loaded.
		click(activity.findViewById(R.id.rb_today));
		click(activity.findViewById(R.id.rb_history));
		offline();
		toTheEnd(rows);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		online();
		toTheEnd(rows); // page 2 again
		assertEquals(12, rows.getAdapter().getCount() - 1);
	}

	@Test
	public void planDetailCollectsAndItsLinksOpenTipPurchasesAndBet() throws IOException {
		login("1");
		CPGuessWinDetialActivity activity = Robolectric.buildActivity(CPGuessWinDetialActivity.class,
				new Intent().putExtra("mcode", "1004")).setup().get();
		settle();
		ImageView collect = (ImageView) activity.findViewById(R.id.img_collect);
		// Each tap toggles the collection on the server: the first removes the only row, and the
		// second adds match 1004 back.
		assertEquals(R.mipmap.collect2, shownImage(collect)); // 1004 is collected (901)

		click(collect);
		assertEquals(R.mipmap.collect, shownImage(collect));
		assertEquals(0, LotteryServer.table("collections").size());
		click(collect);
		assertEquals(R.mipmap.collect2, shownImage(collect));
		assertEquals("1004", LotteryServer.table("collections").get(0).get("MCODE"));

		// the page's own links: buy (purchased plans), tip plan 504, bet on the match
		WebView web = (WebView) activity.findViewById(R.id.guesswinwebview);
		// The page is loaded with the match code and the user id in its query.
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(HttpURL.GUESSDETIALWEBURL + "?MCODE=1004&USER_ID=1", url);
		// The HTML is fetched from the server and each href is passed to the screen's
		// WebViewClient. Every link must start an activity, recorded as short class name,
		// plansinglid and mcode in page order.
		String page = get(url);
		Matcher links = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		WebViewClient client = shadowOf(web).getWebViewClient();
		List<String> opened = new ArrayList<>();
		while (links.find()) {
			client.shouldOverrideUrlLoading(web, links.group(1));
			Intent next = shadowOf(activity).getNextStartedActivity();
			opened.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("plansinglid") + " " + next.getStringExtra("mcode"));
		}
		assertEquals("[.CPMinePurchaseActivity null null, .CPDaShangActivity 504 1004, .CPYoujiangDetail null 1004]", opened.toString());

		// share sheet: WeChat's client is installed but the share SDK stand-in can't reach it; copying the link works
		PackageInfo wechat = new PackageInfo();
		// No applicationInfo is set, and the sheet on this screen lists WeChat's entries and then
		// copying the link at position 2.
		wechat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(wechat);
		click(activity.findViewById(R.id.img_share));
		GridView grid = (GridView) dialogView(activity, "dialog_recom", R.id.gview);
		grid.performItemClick(null, 0, 0);
		// The failed share is reported later, so toast() settles until a toast appears.
		assertEquals("WEIXIN 分享失败啦", toast());
		grid.performItemClick(null, 2, 2);
		settle();
		assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast());
		String link = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
		// The copied link is the match's share address on BASEURL, carrying this page's MCODE.
		assertEquals(HttpURL.BASEURL + "/changcai/interface/match/matchDetailShareDown?MCODE=1004", link);
	}

	@Test
	public void planDetailOpenedLoggedOutShowsThePageOnceTheUserLogsIn() {
		ActivityController<CPGuessWinDetialActivity> detail = Robolectric.buildActivity(CPGuessWinDetialActivity.class,
				new Intent().putExtra("mcode", "1004")).setup();
		settle();
		// A detail screen opened with nobody logged in starts the login screen first.
		Intent next = shadowOf(detail.get()).getNextStartedActivity();
		assertEquals(CPLoginActivity.class.getName(), next.getComponent().getClassName());
		// Stopping the detail screen while the login screen is in front, then restarting it,
		// reproduces the user coming back. On resume it loads the page with USER_ID=1 and shows
		// the collected icon.
		detail.pause().stop();
		CPLoginActivity login = Robolectric.buildActivity(CPLoginActivity.class, next).setup().get();
		fill(login, R.id.et_phone, "13800000001");
		fill(login, R.id.et_pwd, "123456");
		click(login.findViewById(R.id.tv_login));
		assertTrue(login.isFinishing());

		detail.restart().start().resume();
		settle();
		WebView web = (WebView) detail.get().findViewById(R.id.guesswinwebview);
		assertEquals(HttpURL.GUESSDETIALWEBURL + "?MCODE=1004&USER_ID=1", shadowOf(web).getLastLoadedUrl());
		assertEquals(R.mipmap.collect2, shownImage((ImageView) detail.get().findViewById(R.id.img_collect)));
	}

	@Test
	public void collectionsListWhatWasCollectedAndASwipedRowIsDeleted() throws IOException {
		login("1");
		get(HttpURL.GUESSDETIALOKCOLLECTURL + "?USER_ID=1&MCODE=1002");
		// Match 1002 was collected directly on the server before this screen opens, and it is
		// listed first, above 国际米兰.
		CPMineCollectionActivity activity = Robolectric.buildActivity(CPMineCollectionActivity.class).setup().get();
		settle();
		View list = activity.findViewById(R.id.purchaserefresh_view);
		assertEquals("[皇家马德里, 国际米兰]", texts(list, R.id.purchaseone).toString());
		// subList(1, 2) picks the second row's time, which is 12:00 on the day before today.
		assertEquals("[" + day(-1) + " 12:00]", texts(list, R.id.collectiontime).subList(1, 2).toString());

		// swipe 国际米兰's row left and tap the menu it shows
		ListView rows = (ListView) ((ViewGroup) list).getChildAt(0);
		View row = rows.getChildAt(1);
		// Touches at the vertical middle of the second row, 5 px inside the list's right edge. The
		// swipe moves from right - 10 to right - 200 to reveal the row's menu, and the following
		// tap at the right edge hits that menu.
		float y = row.getTop() + row.getHeight() / 2f, right = list.getWidth() - 5;
		touch(list, MotionEvent.ACTION_DOWN, right - 10, y);
		touch(list, MotionEvent.ACTION_MOVE, right - 100, y);
		touch(list, MotionEvent.ACTION_MOVE, right - 200, y);
		touch(list, MotionEvent.ACTION_UP, right - 200, y);
		touch(list, MotionEvent.ACTION_DOWN, right, y);
		touch(list, MotionEvent.ACTION_UP, right, y);
		android.app.Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认删除此收藏？", ((TextView) confirm.findViewById(R.id.backselltext)).getText().toString());
		// btn_left confirms the deletion: the server keeps only 1002, and the list drops the
		// deleted row.
		click(confirm.findViewById(R.id.btn_left));

		assertEquals("[1002]", LotteryServer.table("collections").stream().map(c -> c.get("MCODE")).collect(java.util.stream.Collectors.toList()).toString());
		assertEquals("[皇家马德里]", texts(list, R.id.purchaseone).toString());
	}

	@Test
	public void collectionsWithoutANetworkSaySoAndAskForTheSamePageLater() {
		login("1");
		CPMineCollectionActivity activity = Robolectric.buildActivity(CPMineCollectionActivity.class).setup().get();
		settle();
		ListView rows = (ListView) ((ViewGroup) activity.findViewById(R.id.purchaserefresh_view)).getChildAt(0);
		offline();
		toTheEnd(rows); // page 2 fails
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		online();
		toTheEnd(rows);
		// The last request after the failure still asks for currentPage=2, so the page that failed
		// is asked for again rather than skipped.
		List<String> uris = LotteryServer.uris();
		assertTrue(uris.get(uris.size() - 1), uris.get(uris.size() - 1).contains("currentPage=2"));
	}

	@Test
	public void tipIsPaidThroughAlipayAndUnpaidRecordsNothing() {
		login("1");
		Intent intent = new Intent().putExtra("plansinglid", "504").putExtra("mcode", "1004");
		CPDaShangActivity activity = Robolectric.buildActivity(CPDaShangActivity.class, intent).setup().get();
		settle();
		assertEquals("张三", ((TextView) activity.findViewById(R.id.rewardheadname)).getText().toString());

		// tv2 chooses a preset tip of ¥18. With PaidSwitch off the payment fails, and no tip row
		// is written.
		click(activity.findViewById(R.id.tv2));
		assertEquals("¥18", ((TextView) dialogView(activity, "dialog_dashang", R.id.editmoneydialog)).getText().toString());
		click(dialogView(activity, "dialog_dashang", R.id.rl_jewel_zf));
		assertEquals("打赏失败", toast());
		assertEquals(0, LotteryServer.table("tips").size());

		// PaidSwitch is turned back off in finally, so a failed assertion here cannot leave later
		// tests with successful payments.
		PaidSwitch.set(true);
		try {
			ShadowToast.reset();
			((EditText) activity.findViewById(R.id.editmoney)).setText("5.555");
			click(activity.findViewById(R.id.btn_dashang));
			assertEquals("¥5.55", ((TextView) dialogView(activity, "dialog_dashang", R.id.editmoneydialog)).getText().toString());
			click(dialogView(activity, "dialog_dashang", R.id.rl_jewel_zf));
			assertEquals("打赏成功", toast());
		} finally {
			PaidSwitch.set(false);
		}
		assertEquals("504", LotteryServer.table("tips").get(0).get("PLANSINGL_ID"));
		assertEquals("5.55", LotteryServer.table("tips").get(0).get("MONEY"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPriceWithCentsIsPaidThroughRotationsOfTheScreen() throws Exception {
		// A price with cents, 19.5, checks that the dialog and the balance keep the fraction.
		serveData(data -> data.getAsJsonArray("plansingl").get(3).getAsJsonObject().addProperty("PRICE", "19.5")); // today's plan
		login("1");
		ActivityController<CPHomeActivity> screen = Robolectric.buildActivity(CPHomeActivity.class).setup();
		settle();
		click(screen.get().findViewById(R.id.rb_bao_ying));
		click(screen.get().findViewById(R.id.btn_beforebuy));
		payDialog(screen.get());
		// The dialog_zf fragment is recreated with the screen, and it still shows 19.5 with the
		// top-up row hidden.
		screen.recreate(); // as on a rotation
		settle();
		View dialog = ((android.support.v4.app.DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("dialog_zf")).getView();
		assertEquals("19.5", ((TextView) dialog.findViewById(R.id.tv_num)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.yuelayout).getVisibility());
		SlideView slider = (SlideView) dialog.findViewById(R.id.slider);
		touch(slider, MotionEvent.ACTION_DOWN, 10, 10);
		touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth(), 10);
		// The UP is dispatched without settle(), so the purchase request is still unanswered while
		// the screen is recreated.
		synchronized (Class.forName("lotteryserver.Store")) { // the server answers after the next rotation, as on a slow network
			slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, slider.getWidth(), 10, 0));
			screen.recreate();
		}
		settle();
		// 480.5 is 19.5 below the balance from which the 20-diamond purchase in the first test
		// leaves 480, and the purchase's gold task is claimed even though the screen changed
		// during the request.
		assertEquals("480.5", LotteryServer.user("1").get("DIAMOND"));
		assertEquals("8", LotteryServer.table("claims").get(0).get("TASK")); // the gold task for a purchase
	}

	@Test
	public void tipDialogComesBackWithItsAmountWhenTheScreenIsRecreated() {
		login("1");
		Intent intent = new Intent().putExtra("plansinglid", "504").putExtra("mcode", "1004");
		ActivityController<CPDaShangActivity> screen = Robolectric.buildActivity(CPDaShangActivity.class, intent).setup();
		settle();
		click(screen.get().findViewById(R.id.tv2));
		screen.recreate(); // as on a rotation
		settle();
		// The tip dialog is recreated with its ¥18 amount. A failed payment still dismisses it, so
		// no fragment with that tag is left.
		assertEquals("¥18", ((TextView) dialogView(screen.get(), "dialog_dashang", R.id.editmoneydialog)).getText().toString());
		click(dialogView(screen.get(), "dialog_dashang", R.id.rl_jewel_zf));
		assertEquals("打赏失败", toast());
		assertNull(screen.get().getFragmentManager().findFragmentByTag("dialog_dashang"));
	}
}
