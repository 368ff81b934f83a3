/*
 * Drives the splash, the home screen's four pages and its back-key exit through Robolectric. It
 * checks views, toasts and the intents each tap starts against the data in the LotteryServer
 * tables. Each test builds its screens afresh and lets the main looper run before asserting. The
 * helpers here find the visible pager page, collect shown texts, count list data rows and fake the
 * fling and pull gestures that page and reload lists. moreData changes what is served before a
 * screen is built, so tests that need paging call it first and then open a new home screen.
 */
package com.dravebex.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravebex.lottery.ScreenTest;
import com.dravebex.lottery.activity.adapter.AutoLoopViewPager;
import com.dravebex.lottery.activity.adapter.GalleryPagerAdapter;
import com.dravebex.lottery.activity.common.AppContext;
import com.dravebex.lottery.util.ToolUtils;
import com.dravebex.lottery.widget.NoScrollViewPager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import lotteryserver.LotteryServer;

/** The splash, the home screen and its four tabs, against the server replacement. */
@Config(qualifiers = "w360dp-h640dp")
public class HomeTabsTest extends ScreenTest {

	/**
	 * Formatted once when the class loads, in the JVM's default time zone, to match the date the
	 * screens label as today.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@Test
	public void splashOpensHomeOrTheGestureLock() {
		// Logged out and with no gesture lock set, the splash goes on to the home screen.
		assertEquals(CPHomeActivity.class.getName(), splash());
		login("1");
		// Turning the gesture preference on and saving a four-cell pattern makes the next splash
		// ask for the pattern instead.
		ToolUtils.SaveXmlData(context(), "gesturepwd", "on");
		((AppContext) context()).getLockPatternUtils().saveLockPattern(Arrays.asList(0, 1, 2, 4));
		assertEquals(CPUnlockGesturePasswordActivity.class.getName(), splash());
	}

	@Test
	public void homeTabShowsBannersAndTheFourteenMatchesAndOpensTheirScreens() throws IOException {
		CPHomeActivity home = home();
		AutoLoopViewPager pager = (AutoLoopViewPager) home.findViewById(R.id.pager);
		ListView lv = (ListView) home.findViewById(R.id.lv);
		TextView description = (TextView) home.findViewById(R.id.tv_description);
		// The adapter loops its pages, so getRealCount gives the two banners served rather than
		// the pager's looped count.
		assertEquals(2, ((GalleryPagerAdapter) pager.getAdapter()).getRealCount());
		assertEquals(14, lv.getCount());
		assertEquals("曼联", texts(lv, R.id.tv_homecourt).get(0));
		assertEquals("还剩900份  快来抢购", description.getText().toString());
		// logged out: a row, free gold, purchased plans and messages ask for login; 足彩 and 新手入门 open
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertOpened(CPLoginActivity.class);
		for (int id : new int[] {R.id.tv_icon1, R.id.tv_icon4, R.id.iv_email}) {
			opens(CPLoginActivity.class, home.findViewById(id));
		}
		opens(CPFootballLotteryActivity.class, home.findViewById(R.id.tv_icon2));
		Intent guide = opens(CPProtocolActivity.class, home.findViewById(R.id.tv_icon3));
		assertEquals("新手入门", guide.getStringExtra("title"));
		assertTrue(guide.getStringExtra("url").endsWith("agreement/getByType?TYPE=5"));
		// the banner shown opens its page
		Intent banner = opens(CPProtocolActivity.class, page(pager));
		// The banner's url extra is the CONTENT column of the first served banner row.
		assertEquals(LotteryServer.table("banners").get(0).get("CONTENT"), banner.getStringExtra("url"));
		// logged in: the 14/9 switch picks the plan a row opens
		login("1");
		opens(CPMineMyGoldActivity.class, home.findViewById(R.id.tv_icon1));
		opens(CPMinePurchaseActivity.class, home.findViewById(R.id.tv_icon4));
		opens(CPMineMessageActivity.class, home.findViewById(R.id.iv_email));
		click(home.findViewById(R.id.tv_9));
		assertEquals("还剩600份  快来抢购", description.getText().toString());
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Intent plan = assertOpened(CPBuyFootballLotteryActivity.class);
		// Under the 9 switch, row 0 opens plan 303 of TYPE 9 with its MNUM; switching back to 14
		// below makes the same row open plan 302.
		assertEquals(Arrays.asList("303", "9", "24101"),
				Arrays.asList(plan.getStringExtra("PLAN_ID"), plan.getStringExtra("TYPE"), plan.getStringExtra("MNUM")));
		click(home.findViewById(R.id.tv_14));
		assertEquals("还剩900份  快来抢购", description.getText().toString());
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertEquals("302", assertOpened(CPBuyFootballLotteryActivity.class).getStringExtra("PLAN_ID"));
		// the ad switches to the 包赢 tab
		click(home.findViewById(R.id.iv_ad));
		assertTab(home, 1);

		// no 9-match shares to sell: "敬请期待"
		moreData();
		// moreData only changes what is served, so a new home screen is built to load it.
		home = home();
		lv = (ListView) home.findViewById(R.id.lv);
		click(home.findViewById(R.id.tv_9));
		assertEquals("敬请期待", ((TextView) home.findViewById(R.id.tv_description)).getText().toString());
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		// The toast takes the place of the plan screen, and nothing was started.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void baoYingTabShowsTodaysPlanAndPagesThePlans() throws Exception {
		moreData();
		// Built through a controller rather than home() so the test can pause and resume this same
		// screen below.
		ActivityController<CPHomeActivity> screen = Robolectric.buildActivity(CPHomeActivity.class).setup();
		settle();
		CPHomeActivity home = screen.get();
		View tab = tab(home, R.id.rb_bao_ying);
		click(tab.findViewById(R.id.btn_beforebuy));
		// Lets the page lay out what the button tap changed before its texts are read.
		frames();
		assertEquals(TODAY + "(今)", text(home, R.id.baoyingtuijiandate));
		assertEquals("10:00 推荐", text(home, R.id.baoyingtuijiantime));
		assertEquals("比赛时间: " + TODAY + " 19:30", text(home, R.id.baoyingbisaitime));
		// The sticky list view holds the ListView as its first child, and rows() reads that
		// ListView's wrapped adapter.
		ListView list = (ListView) ((ViewGroup) tab.findViewById(R.id.sticky_listview)).getChildAt(0);
		assertEquals(10, rows(list));
		assertEquals("拜仁慕尼黑", texts(list, R.id.purchaseone).get(0));
		// One fling loads the second page: 10 rows become 13.
		fling(list);
		assertEquals(13, rows(list));
		// back from another screen: the first page again, once
		screen.pause().resume();
		settle();
		assertEquals(10, rows(list));
		fling(list);
		assertEquals(13, rows(list));
		// Back at the top so the pull reaches the refresh layout instead of scrolling the list.
		list.setSelection(0);
		frames();
		pull((SwipeRefreshLayout) tab.findViewById(R.id.refresh_layout));
		// The reload drops the second page: 13 rows go back to 10.
		assertEquals(10, rows(list));
		// a row opens the plan's match, after login
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertOpened(CPLoginActivity.class);
		login("1");
		list.performItemClick(list.getChildAt(1), 1, 0);
		// Row 1 of the reloaded list carries match 1003.
		assertEquals("1003", assertOpened(CPGuessWinDetialActivity.class).getStringExtra("mcode"));
	}

	@Test
	public void youJiangTabListsMatchesByDayAndPages() throws IOException {
		CPHomeActivity home = home();
		View tab = tab(home, R.id.rb_you_jiang);
		ListView list = (ListView) ((ViewGroup) tab.findViewById(R.id.sticky_listview)).getChildAt(0);
		// The five first-day match names, read in drawing order from the rows on screen.
		assertEquals(Arrays.asList("国际米兰", "巴黎圣日耳曼", "利物浦", "鹿岛鹿角", "上海申花"), texts(list, R.id.prizenametwo));
		// Searched over the whole sticky view, not just the inner ListView, so any header drawn
		// outside that list counts too.
		List<String> headers = texts(tab.findViewById(R.id.sticky_listview), R.id.text1);
		assertEquals(2, headers.size());
		assertTrue(headers.contains(TODAY + "(今)"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Row 0 opens the detail for match 1004.
		assertEquals("1004", assertOpened(CPYoujiangDetail.class).getStringExtra("mcode"));

		moreData();
		home = home();
		list = (ListView) ((ViewGroup) tab(home, R.id.rb_you_jiang).findViewById(R.id.sticky_listview)).getChildAt(0);
		// With the ten extra matches, the first page holds 10 rows and one fling adds the last 5.
		// A second fling finds nothing more, keeps 15 rows and shows the toast.
		assertEquals(10, rows(list));
		fling(list);
		assertEquals(15, rows(list));
		fling(list);
		assertEquals(15, rows(list));
		assertEquals("已无更多数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listTabsStopLoadingWhenTheNetworkFailsAndTheFooterOpensNothing() throws Exception {
		moreData();
		CPHomeActivity home = home();
		View tab = tab(home, R.id.rb_you_jiang);
		ListView list = (ListView) ((ViewGroup) tab.findViewById(R.id.sticky_listview)).getChildAt(0);
		assertEquals(10, rows(list));
		// With 10 data rows, position 10 is the footer, and clicking it must start nothing.
		list.performItemClick(list.getChildAt(list.getChildCount() - 1), 10, 0); // the loading footer
		assertNull(shadowOf(AppContext.getInstance()).getNextStartedActivity());
		offline();
		fling(list);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		// Position 10 in the header-wrapping adapter is the footer, which is hidden once the load
		// has failed.
		assertEquals(View.GONE, ((HeaderViewListAdapter) list.getAdapter()).getView(10, null, list).getVisibility());
		online();
		fling(list); // the page that failed, not the one after it
		// 10 + 5 rows: the second page arrived on the retry.
		assertEquals(15, rows(list));
		list.setSelection(0);
		frames();
		offline();
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) tab.findViewById(R.id.refresh_layout);
		pull(refresh);
		// An offline pull must still end the spinner.
		assertFalse(refresh.isRefreshing());
		fling(list); // the emptied list is moved
		// The failed reload leaves no data rows, and flinging the emptied list loads none.
		assertEquals(0, rows(list));
		online();
		pull(refresh);
		assertEquals(10, rows(list));

		// The 包赢 page gets the same offline checks.
		tab = tab(home, R.id.rb_bao_ying);
		click(tab.findViewById(R.id.btn_beforebuy));
		list = (ListView) ((ViewGroup) tab.findViewById(R.id.sticky_listview)).getChildAt(0);
		// Clears the earlier toast so the one asserted below comes from this pull.
		ShadowToast.reset();
		offline();
		refresh = (SwipeRefreshLayout) tab.findViewById(R.id.refresh_layout);
		pull(refresh);
		assertFalse(refresh.isRefreshing());
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		fling(list);
		assertEquals(0, rows(list));
	}

	@Test
	public void aRecreatedHomeScreenListensForLogoutOnce() {
		// The test recreates the activity and then counts the receivers registered for user.logout
		// across the whole application. It expects exactly one, so a registration left behind by
		// the destroyed activity would fail it.
		ActivityController<CPHomeActivity> screen = Robolectric.buildActivity(CPHomeActivity.class).setup();
		settle();
		screen.recreate(); // as on a rotation
		settle();
		int receivers = 0;
		for (ShadowApplication.Wrapper wrapper : shadowOf(AppContext.getInstance()).getRegisteredReceivers()) {
			receivers += wrapper.getIntentFilter().hasAction("user.logout") ? 1 : 0;
		}
		assertEquals(1, receivers);
	}

	@Test
	public void personalCentreSendsALoggedOutUserToLogin() {
		CPHomeActivity home = home();
		// Logged out, the personal page shows 未登录 as the name, and every control in the list below
		// leads to login.
		click(home.findViewById(R.id.rb_personal));
		assertEquals("未登录", text(home, R.id.tv_name));
		for (int id : new int[] {R.id.iv_head, R.id.tv_name, R.id.tv_desc, R.id.tv_zuanshi, R.id.tv_jinbi, R.id.tv_chongzhi,
				R.id.tv_tixian, R.id.rl_icon1, R.id.rl_icon2, R.id.rl_icon3, R.id.rl_icon4, R.id.rl_icon5, R.id.rl_icon6,
				R.id.rl_icon7, R.id.rl_icon9}) {
			opens(CPLoginActivity.class, home.findViewById(id));
		}
		// Feedback (rl_icon8) is the one item that opens without a login.
		assertEquals("意见反馈", opens(CPPersonAdviceActivity.class, home.findViewById(R.id.rl_icon8)).getStringExtra("title"));
	}

	@Test
	public void tabButtonsSwitchPagesAndBackTwiceLeaves() {
		CPHomeActivity home = home();
		assertTab(home, 0);
		int[] buttons = {R.id.rb_home, R.id.rb_bao_ying, R.id.rb_you_jiang, R.id.rb_personal};
		// The screen starts on tab 0, so clicking from 3 down to 0 makes every click change the
		// page.
		for (int i : new int[] {3, 2, 1, 0}) {
			click(home.findViewById(buttons[i]));
			assertTab(home, i);
		}
		// The first back press only warns and keeps the activity open.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// the second press leaves through System.exit(0): here it is turned into an exception, so the tests' JVM stays
		SecurityManager before = System.getSecurityManager();
		// checkPermission is overridden empty so that installing this manager and everything else
		// the test does stay allowed. Only checkExit throws, turning System.exit(0) into a
		// SecurityException carrying "exit 0".
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("the app stayed");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally so later tests run without the exit trap, whether or not the
			// press threw.
			System.setSecurityManager(before);
		}
		// The screen was asked to finish before the exit call was reached.
		assertTrue(home.isFinishing());
	}

	/** Runs the splash until it starts the next screen; returns that screen's class name. */
	private static String splash() {
		// Idling 2.1 s of main-looper time runs the splash's posted work. After that the splash
		// must be finishing and must have started the next screen.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Builds and fully starts a fresh home screen, then lets its loads finish before the caller
	 * looks at it.
	 */
	private static CPHomeActivity home() {
		CPHomeActivity home = Robolectric.buildActivity(CPHomeActivity.class).setup().get();
		settle();
		return home;
	}

	/** Lets the screen lay out what changed. */
	private static void frames() {
		// 100 ms of looper time runs the layout passes and other work posted by the last change.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Taps a tab button; returns the page shown. */
	private static View tab(CPHomeActivity home, int button) {
		click(home.findViewById(button));
		frames();
		// The pager may hold several attached pages, and page() picks the one scrolled into view.
		return page((ViewGroup) home.findViewById(R.id.viewpager));
	}

	/**
	 * Checks the pager's current item, and that only the footer flag of that tab is VISIBLE while
	 * the other three are INVISIBLE.
	 */
	private static void assertTab(CPHomeActivity home, int tab) {
		assertEquals(tab, ((NoScrollViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
		int[] flags = {R.id.iv_footer1, R.id.iv_footer2, R.id.iv_footer3, R.id.iv_footer4};
		for (int i = 0; i < flags.length; i++) {
			assertEquals(i == tab ? View.VISIBLE : View.INVISIBLE, home.findViewById(flags[i]).getVisibility());
		}
	}

	/**
	 * Clicks the view and returns the intent it started, failing unless that intent targets the
	 * given screen.
	 */
	private static Intent opens(Class<?> screen, View view) {
		click(view);
		return assertOpened(screen);
	}

	private static Intent assertOpened(Class<?> screen) {
		// Read from the application's shadow, which records starts from every activity, so the
		// caller need not know which activity started the screen. Each call consumes one recorded
		// start.
		Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The shown texts of the views with this id under the view, in drawing order. */
	private static List<String> texts(View view, int id) {
		List<String> out = new ArrayList<>();
		// Pre-order: a matching view comes before its children. Hidden views are left out, since
		// isShown also fails beneath a hidden parent, and each match must be a TextView or the
		// cast throws.
		if (view.getId() == id && view.isShown()) {
			out.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
		}
		return out;
	}

	/** The data rows of a list (headers and footers left out). */
	private static int rows(ListView list) {
		// ListView wraps its adapter in a HeaderViewListAdapter once a header or footer is added.
		// The wrapped adapter's count is the data rows alone.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The page of a pager on screen. */
	private static View page(ViewGroup pager) {
		// The page whose left edge equals the pager's scroll offset is the one on screen. For
		// example, with tab 1 shown, scrollX is one page width, which is the second page's left.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page on screen");
	}

	/** Flings the list to its end and lets the next page come. */
	private static void fling(ListView list) {
		// The huge velocity carries the list to its end, which starts the next-page load. Two
		// seconds of looper time let the fling finish before settle waits for the load.
		list.fling(100000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		settle();
	}

	/**
	 * Pulls the list down by a finger: the layout starts refreshing. Its spinner animation, at whose end the layout
	 * calls the screen's listener, runs only as the screen is drawn, which doesn't happen here: the listener is called.
	 */
	private static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
		// All events share down time t. The moves go from y 120 to 900 in 20 px steps, 40 moves
		// with event times t+y, and the finger lifts at 900. That is far enough for the layout to
		// start refreshing, as the assertion after the gesture checks.
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 120; y <= 900; y += 20) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
		assertTrue(layout.isRefreshing());
		// mListener is SwipeRefreshLayout's private field holding the screen's OnRefreshListener.
		// Calling it here does what the skipped animation end would.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
		// settle lets the reload answer, and frames lays out the new rows.
		settle();
		frames();
	}

	/** Serves data.json with 10 more matches (in two days), 10 more past paid plans and the 9-match plan drawn. */
	private static void moreData() throws IOException {
		// serveData hands over the parsed data.json so it can be changed before it is served.
		serveData(data -> {
			JsonArray matches = data.getAsJsonArray("matches");
			JsonArray plans = data.getAsJsonArray("plansingl");
			for (int i = 0; i < 10; i++) {
				// Each copy clones match index 3 with MCODE 200 to 209 and MDATE "@2 10:00" to "@2
				// 19:00"; for example, i = 4 gives MCODE 204 at "@2 14:00". deepCopy keeps the
				// template unchanged while it is copied again.
				JsonObject match = matches.get(3).getAsJsonObject().deepCopy();
				match.addProperty("MCODE", "20" + i);
				match.addProperty("MDATE", "@2 1" + i + ":00");
				matches.add(match);
				JsonObject plan = plans.get(0).getAsJsonObject().deepCopy();
				// Plan copies take PLANSINGL_ID 600 to 609 and DATE "@-3", all cloned from
				// plansingl index 0.
				plan.addProperty("PLANSINGL_ID", "60" + i);
				plan.addProperty("DATE", "@-3");
				plans.add(plan);
			}
			data.getAsJsonArray("plans").get(2).getAsJsonObject().addProperty("STATUS", "2");
		});
	}
}
