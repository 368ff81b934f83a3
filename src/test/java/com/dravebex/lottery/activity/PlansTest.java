/*
 * Drives the football-lottery plan screens under Robolectric against LotteryServer, checking what
 * they show against the server's rows and what they write back into its tables. Each screen is
 * built and settled before it is read. plan() and subscribe() wrap the usual open-and-buy steps.
 * serve() changes server data behind a screen's back, and pullDown() makes a list screen load it
 * again. last() returns the newest row of a server table so a test can check what an action
 * recorded; ProfileTest reuses serve().
 */
package com.dravebex.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dravebex.lottery.ScreenTest;
import com.dravebex.lottery.activity.http.HttpURL;

import lotteryserver.LotteryServer;

/** The 14/9-match issues, a group-buy plan, subscribing, mailing the plan, my subscriptions. */
public class PlansTest extends ScreenTest {

	@Test
	public void issuesByTypeAndNumberAndAnIssueWithoutData() {
		login("1");
		// The screen is settled right after setup so that the issue, list and prices it loads are
		// in place before the asserts read them.
		CPFootballLotteryActivity a = Robolectric.buildActivity(CPFootballLotteryActivity.class).setup().get();
		settle();
		assertEquals("24101期", text(a, R.id.tv_issue));
		// A 14-match issue lists 14 games; after the switch to the 9-match mode below, the same
		// issue lists 9.
		assertEquals(14, ((ListView) a.findViewById(R.id.lv_14)).getAdapter().getCount());
		assertEquals("1000", text(a, R.id.tv_price));
		assertEquals("500", text(a, R.id.tv_money));
		// The buy button opens the plan page for the issue shown and passes that issue's plan,
		// 302, as PLAN_ID.
		click(a.findViewById(R.id.iv_buy));
		Intent plan = shadowOf(a).getNextStartedActivity();
		assertEquals(CPBuyFootballLotteryActivity.class.getName(), plan.getComponent().getClassName());
		assertEquals("302", plan.getStringExtra("PLAN_ID"));

		click(a.findViewById(R.id.iv_left)); // the drawn issue before, with its prizes
		assertEquals("24100期", text(a, R.id.tv_issue));
		assertEquals("125000", text(a, R.id.firstprize));
		click(a.findViewById(R.id.iv_right));
		assertEquals("24101期", text(a, R.id.tv_issue));
		assertEquals("", text(a, R.id.firstprize)); // not drawn yet

		// Opening the type menu and picking the other mode changes the title to 任选9场 and keeps
		// issue 24101, now at the 9-match price of 600.
		click(a.findViewById(R.id.tv_typelayout));
		click(a.findViewById(R.id.tv_14or9));
		assertEquals("任选9场", text(a, R.id.tv_type));
		assertEquals("24101期", text(a, R.id.tv_issue));
		assertEquals(9, ((ListView) a.findViewById(R.id.lv_14)).getAdapter().getCount());
		assertEquals("600", text(a, R.id.tv_price));
		click(a.findViewById(R.id.iv_left)); // no 9-match issue 24100
		assertEquals("先别急，去看看包赢不亏吧", ShadowToast.getTextOfLatestToast());
		assertEquals("24101期", text(a, R.id.tv_issue));
	}

	@Test
	public void planShowsTheServersFiguresAndBuyingIsOffWhenDrawnOrSoldOut() throws Exception {
		login("1");
		// Plan 302 belongs to the open issue 24101 in the 14-match mode.
		Activity a = plan("302", "24101", "14");
		assertEquals("合买14场", text(a, R.id.buytitlename));
		assertEquals("足彩24101期", text(a, R.id.tv_mnum));
		assertEquals("1000", text(a, R.id.tv_money));
		// Of a price of 1000, 10% is taken, so 900 remains, shown as the range 1-900 a buyer may
		// pick from.
		assertEquals("认购进度：10%,", text(a, R.id.tv_buyrate));
		assertTrue(text(a, R.id.tv_edate).endsWith(" 18:00")); // an evening is not shown as 06:00
		assertTrue(text(a, R.id.tv_odate).endsWith(" 12:00")); // noon is not shown as 00:00
		assertEquals("1-900", text(a, R.id.tv_buyct));
		assertEquals("0", text(a, R.id.tv_mybuyct));
		ListView buyers = (ListView) a.findViewById(R.id.lv_bottom);
		assertEquals(1, buyers.getAdapter().getCount());
		assertEquals("李四", text(buyers.getAdapter().getView(0, null, buyers), R.id.tv_username));
		// Buying is on and mailing is off while the issue is undrawn; plan 301 below shows the
		// reverse.
		assertTrue(a.findViewById(R.id.tv_rengou).isClickable());
		assertFalse(a.findViewById(R.id.tv_send).isClickable());

		// Plan 301 is on the drawn issue 24100, and user 1 already holds 200 of it.
		a = plan("301", "24100", "14"); // drawn
		assertEquals("200", text(a, R.id.tv_mybuyct));
		assertFalse(a.findViewById(R.id.tv_rengou).isClickable());
		assertTrue(a.findViewById(R.id.tv_send).isClickable());

		// Together the two buyers take 500 + 100 = 600, the whole 9-match price, so plan 303 then
		// opens with 0 left and at 100%.
		serve("matchorder/save?PLAN_ID=303&BUYMONEY=500&USER_ID=1");
		// addUser returns the new user's id, which goes in as USER_ID so that the second purchase
		// comes from a different buyer.
		serve("matchorder/save?PLAN_ID=303&BUYMONEY=100&USER_ID=" + LotteryServer.addUser("13900000001", "123456", 0, 100));
		a = plan("303", "24101", "9"); // no shares left
		assertEquals("0", text(a, R.id.tv_buyct));
		assertEquals("认购进度：100%,", text(a, R.id.tv_buyrate));
		assertFalse(a.findViewById(R.id.tv_rengou).isClickable());
	}

	@Test
	public void subscribingChargesDiamondsRecordsItAndClaimsTheGoldTask() {
		login("1");
		Activity a = plan("303", "24101", "9"); // nobody has bought it yet
		// The buyers footer stays hidden while nobody has bought the plan.
		assertEquals(View.GONE, a.findViewById(R.id.bottom_buyfl).getVisibility());
		subscribe(a, "100", true);
		assertEquals("认购成功", ShadowToast.getTextOfLatestToast());
		assertEquals("400", LotteryServer.user("1").get("DIAMOND"));
		// Gold rises from 5185 to 5235, the 50 paid out when gold task 8 is claimed.
		assertEquals("5235", LotteryServer.user("1").get("GOLD")); // 5185 and gold task 8
		Map<String, String> sub = last("subs");
		assertEquals("303", sub.get("PLAN_ID"));
		assertEquals("100", sub.get("BUYMONEY"));
		assertEquals("8", last("claims").get("TASK"));
		assertEquals("100", text(a, R.id.tv_mybuyct));
		// Of plan 303's 600, 100 is now taken, so the choosable range shrinks to 1-500 and the
		// amount field is cleared.
		assertEquals("1-500", text(a, R.id.tv_buyct));
		assertEquals("", text(a, R.id.et_rengou));
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_buyfl).getVisibility());
		ListView buyers = (ListView) a.findViewById(R.id.lv_bottom);
		assertEquals("张三", text(buyers.getAdapter().getView(0, null, buyers), R.id.tv_username));
	}

	@Test
	public void subscribingIsRefusedWithoutAgreeingOrWithTooFewDiamonds() {
		// User 2 is used here because the test expects that user to have 0 diamonds.
		login("2");
		Activity a = plan("303", "24101", "9");
		// The agreement is checked before the balance: with the box unticked the toast asks for
		// agreement, and only once it is ticked does the diamond shortage show.
		subscribe(a, "10", false);
		assertEquals("请同意示例公司包赢不亏协议", ShadowToast.getTextOfLatestToast());
		subscribe(a, "10", true);
		assertEquals("钻石不足", ShadowToast.getTextOfLatestToast());
		assertEquals(2, LotteryServer.table("subs").size());
		assertEquals("0", LotteryServer.user("2").get("DIAMOND"));
	}

	@Test
	public void theDrawnPlansFileIsMailedToAValidAddress() {
		login("1");
		Activity a = plan("301", "24100", "14");
		click(a.findViewById(R.id.tv_send));
		DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("dialog_email");
		EditText email = (EditText) dialog.getDialog().findViewById(R.id.et_email);
		View send = dialog.getDialog().findViewById(R.id.tv_send);
		// An address with no top-level domain is refused, and nothing reaches the mails table.
		email.setText("fan@example");
		click(send);
		assertEquals("输入邮箱地址格式不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(LotteryServer.table("mails").isEmpty());
		email.setText("fan@example.com");
		click(send);
		assertEquals("方案已发送到您的邮箱", ShadowToast.getTextOfLatestToast());
		assertEquals("fan@example.com", last("mails").get("MAIL"));
		// The mailed file's name joins the mode and the issue: ZC14 and 24100.
		assertEquals("ZC14-24100.xls", last("mails").get("FILE"));
		assertFalse(dialog.isAdded());
	}

	@Test
	public void mySubscriptionsListWhatTheUserBoughtAndPullingDownReloads() throws Exception {
		login("1");
		// Before any change, the list holds the one purchase user 1 has, at 200.
		Activity a = Robolectric.buildActivity(CPMineBuyRecondeActivity.class).setup().get();
		settle();
		ListView list = (ListView) a.findViewById(R.id.buyrecordrefresh_view);
		assertEquals("合买记录", text(a, R.id.titlename));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("200", text(list.getAdapter().getView(0, null, list), R.id.buyrecordmoney));

		// 60 of plan 303's 600 is 10%, the ratio asserted for the new row.
		serve("matchorder/save?PLAN_ID=303&BUYMONEY=60&USER_ID=1");
		pullDown(a.findViewById(R.id.buyrecordrefreshlayout));
		assertEquals(2, list.getAdapter().getCount());
		// The new purchase sits at position 0, ahead of the older one.
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("60", text(newest, R.id.buyrecordmoney));
		assertEquals("10%", text(newest, R.id.buyrecordratio));
		assertEquals("张三", text(newest, R.id.buyrecordname));
	}

	/**
	 * Opens the plan page with the three extras it reads: PLAN_ID, the issue as MNUM and the mode
	 * as TYPE ("14" or "9"). The page is settled before it is returned.
	 */
	private static Activity plan(String id, String mnum, String type) {
		Intent intent = new Intent(context(), CPBuyFootballLotteryActivity.class).putExtra("PLAN_ID", id)
				.putExtra("MNUM", mnum).putExtra("TYPE", type);
		Activity a = Robolectric.buildActivity(CPBuyFootballLotteryActivity.class, intent).setup().get();
		settle();
		return a;
	}

	/**
	 * Fills the amount, sets the agreement box and taps subscribe; the caller reads the outcome
	 * from the toast, the server and the page.
	 */
	private static void subscribe(Activity a, String amount, boolean agree) {
		((EditText) a.findViewById(R.id.et_rengou)).setText(amount);
		((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(agree);
		click(a.findViewById(R.id.tv_rengou));
	}

	/**
	 * Returns the most recently added row; on an empty table get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	static Map<String, String> last(String table) {
		List<Map<String, String>> rows = LotteryServer.table(table);
		return rows.get(rows.size() - 1);
	}

	/** Calls the server directly, as another user or device would: "controller/action?query". */
	static void serve(String call) throws Exception {
		try (InputStream in = new URL(HttpURL.BASEURL + "/changcai/interface/" + call).openStream()) {
			// openStream sends the request, and reading one byte makes sure a response came back
			// before the stream closes and the test goes on.
			in.read();
		}
	}

	/** Pulls the list's head down past its height and lets the delayed reload come back. */
	static void pullDown(View layout) {
		// Every event uses the same timestamp as both its down time and its event time.
		long down = SystemClock.uptimeMillis();
		List<MotionEvent> events = new ArrayList<>();
		// The finger goes down at y 10 and moves in ten 40-pixel steps to 410, a 400-pixel drag.
		events.add(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int i = 1; i <= 10; i++) {
			events.add(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 50, 10 + 40 * i, 0));
		}
		events.add(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 50, 410, 0));
		for (MotionEvent e : events) {
			layout.dispatchTouchEvent(e);
			// The main looper is idled after each event so that anything the layout posts in
			// response runs before the next event arrives.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Advancing the looper clock by 2 seconds fires the reload that was posted with a delay,
		// and settle() then lets its reply reach the list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		settle();
	}
}
