/*
 * Exercises the user's message screen with Robolectric: unread marks, paging at the end of the
 * list, pull to reload, failures while offline, opening a message and deleting one with a swipe.
 * Before each test the user logs in and sends nine feedback notes, so eleven messages exist and
 * the first page holds ten of them. Touches are dispatched as synthetic MotionEvents through drag
 * and touch, with the main looper idled after each one. Results are checked both on screen and in
 * the server's messages table.
 */
package com.dravebex.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravebex.lottery.ScreenTest;
import com.dravebex.lottery.activity.http.HttpURL;

import lotteryserver.LotteryServer;

/** The message list, a message's detail, deleting by swipe. */
public class MessagesTest extends ScreenTest {

	/**
	 * Set up afresh by openList for every test. Tests pause and resume it to make the screen
	 * reload, and list is its message ListView.
	 */
	private ActivityController<CPMineMessageActivity> controller;
	private ListView list;

	@Before
	public void openList() throws Exception {
		login("1");
		for (int i = 1; i <= 9; i++) {
			feedback("note" + i); // each answered by a message: 2 welcome messages + 9 = 11
		}
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as on a phone: the screen was opened by a tap
		controller = Robolectric.buildActivity(CPMineMessageActivity.class).setup();
		list = (ListView) controller.get().findViewById(R.id.messagerefresh_view);
		// Lets the first page load before any test reads the list.
		settle();
	}

	@Test
	public void listMarksUnreadPullReloadsAndTheEndLoadsTheNextPage() throws Exception {
		// 11 messages exist, so the first page holds 10, with the newest, note9, on top and its
		// unread mark visible.
		assertEquals(10, rows());
		assertTrue(row(0).contains("note9"));
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.isreadtag).getVisibility());

		drag(list, 50, 400, 0); // to the end of the list
		settle();
		// The second page adds the eleventh message.
		assertEquals(11, rows());

		feedback("note10");
		drag(list, 50, 10, 400); // back to the top
		pull((ViewGroup) controller.get().findViewById(R.id.message_refreshlayout));
		// A reload goes back to one page of 10, now topped by note10.
		assertEquals(10, rows());
		assertTrue(row(0).contains("note10"));
	}

	@Test
	public void withoutANetworkTheListSaysSoStopsItsSpinnerAndLoadsTheSamePageLater() throws Exception {
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) controller.get().findViewById(R.id.message_refreshlayout);
		offline();
		drag(list, 50, 400, 0); // to the end: page 2 fails
		settle();
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		online();
		drag(list, 50, 400, 0);
		settle();
		assertEquals(11, rows()); // page 2, not 3

		drag(list, 50, 10, 400);
		offline();
		// Clears the earlier failure's toast so the one asserted below comes from this pull.
		ShadowToast.reset();
		pull(refresh);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		assertFalse(refresh.isRefreshing());
		drag(list, 50, 30, 30); // a tap where the first row was
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The tap after the failed reload opens nothing.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		online();
		pull(refresh);
		assertEquals(10, rows());
	}

	@Test
	public void openingAMessageShowsItAndMarksItRead() {
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(controller.get()).getNextStartedActivity();
		// The detail screen is built from the intent the list started, since Robolectric does not
		// launch started activities on its own.
		CPMineMessageDtialActivity page = Robolectric.buildActivity(CPMineMessageDtialActivity.class, detail).setup().get();
		settle();
		assertTrue(((TextView) page.findViewById(R.id.mymessagedetialtextdesc)).getText().toString().contains("note9"));
		// Opening the detail marked the user's newest message as read on the server.
		assertEquals("1", message(0).get("ISREAD"));

		controller.pause().resume();
		// Lays the rows out again so that child 0 shows the reloaded data.
		shadowOf(list).populateItems();
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.isreadtag).getVisibility());
	}

	@Test
	public void swipingARowAndConfirmingDeletesTheMessage() {
		View row = list.getChildAt(0);
		// The vertical middle of the first row. The swipe starts 15 px in from the list's right
		// edge and ends 155 px in; with a width of 720 that is x 705 to 565, followed by a tap at
		// 715.
		float y = row.getTop() + row.getHeight() / 2f;
		float right = list.getWidth() - 5;
		drag(list, right - 10, y, y, right - 150); // swipe left: the delete button shows
		drag(list, right, y, y, right); // tap it
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick(); // 确定
		settle();
		// 10 rows before and 9 after. The server keeps 10 of the 11 messages undeleted, and note8
		// is now the newest.
		assertEquals(9, rows());
		assertFalse(row(0).contains("note9"));
		assertEquals(10, own().size());
		assertTrue(message(0).get("CONTENT").endsWith("note8"));
	}

	private int rows() {
		return list.getAdapter().getCount() - 1; // less the footer
	}

	private String row(int position) {
		// A fresh view from the adapter, so the row need not be laid out on screen.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.messagecontent)).getText().toString();
	}

	/** The user's messages on the server that are not deleted, newest first. */
	private static List<Map<String, String>> own() {
		List<Map<String, String>> out = new ArrayList<>();
		// Inserting each match at index 0 reverses the table's order, putting the last-stored
		// message first.
		for (Map<String, String> m : LotteryServer.table("messages")) {
			if ("1".equals(m.get("USER_ID")) && "0".equals(m.get("DEL"))) {
				out.add(0, m);
			}
		}
		return out;
	}

	private static Map<String, String> message(int i) {
		return own().get(i);
	}

	private static void feedback(String text) throws Exception {
		// The text goes into the query as-is. Reading one byte sends the request and waits for its
		// answer.
		try (InputStream in = new URL(HttpURL.ADVICEURL + "?USER_ID=1&CONTENT=" + text).openStream()) {
			in.read();
		}
	}

	/** Pulls the list down from its top until the spinner shows and lets the reload come back. */
	private static void pull(ViewGroup refresh) throws ReflectiveOperationException {
		// Dragging down from y 10 to 400 with the list at its top starts the refresh.
		drag(refresh, 50, 10, 400);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Robolectric runs the spinner's animation but not View.onAnimationEnd, which SwipeRefreshLayout waits for
		Method end = View.class.getDeclaredMethod("onAnimationEnd");
		end.setAccessible(true);
		// Called on every child because the spinner is one of the layout's child views.
		for (int i = 0; i < refresh.getChildCount(); i++) {
			end.invoke(refresh.getChildAt(i));
		}
		settle();
	}

	/** A finger pressed at (fromX, fromY), moved in steps to (toX, toY) and lifted. */
	private static void drag(View view, float fromX, float fromY, float toY, float toX) {
		// The arguments run fromX, fromY, toY, toX. The ten moves are equal steps, so from y 400
		// to 0 the fifth move is at y 200.
		long down = SystemClock.uptimeMillis();
		touch(view, down, MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= 10; i++) {
			touch(view, down, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
		}
		touch(view, down, MotionEvent.ACTION_UP, toX, toY);
	}

	/**
	 * A vertical drag: x stays fixed at the given value.
	 */
	private static void drag(View view, float x, float fromY, float toY) {
		drag(view, x, fromY, toY, x);
	}

	private static void touch(View view, long down, int action, float x, float y) {
		// Every event keeps the gesture's down time. recycle returns the event to the pool after
		// dispatch, and idling lets posted work such as clicks and scrolls run before the next
		// event.
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
