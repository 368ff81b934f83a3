/*
 * Robolectric tests of the list widgets: each builds its views in a plain Activity, drives them
 * with clicks and synthetic touch events, then checks the shown texts, positions or recorded
 * callbacks. The helpers idle the main looper after each step, so work the views post has run
 * before the next event or assertion.
 */
package com.dravebex.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.adapter.AccountDetialAdapter;
import com.dravebex.lottery.activity.info.DoubleClick;
import com.dravebex.lottery.activity.info.GoTopTask;
import com.dravebex.lottery.activity.info.OnDoubleClickListener;
import com.dravebex.lottery.activity.model.CPAccountDetialModel;
import com.dravebex.lottery.activity.myview.PullToRefreshLayout;
import com.dravebex.lottery.activity.myview.PullableListView;
import com.dravebex.lottery.sticky.CollectonListHeadersListView;
import com.dravebex.lottery.sticky.StickyListHeadersAdapter;
import com.dravebex.lottery.widget.SwipeMenuItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list views the list screens stand on: date groups, click positions, swipe menus, pulls, going back to the top. */
@RunWith(RobolectricTestRunner.class)
public class ListViewsTest {

	/**
	 * JUnit makes a new instance per test, so each test gets a freshly started Activity to host
	 * its views.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void rowsShareOneHeaderPerDateAndClicksAndMenusReportDataPositions() {
		CollectonListHeadersListView list = new CollectonListHeadersListView(activity, null);
		list.setAdapter(new Rows("今天", "今天", "昨天", "昨天", "昨天"));
		// Item clicks and menu clicks go into one list, so a single assertion checks both and
		// their order.
		final List<String> calls = new ArrayList<>();
		list.setOnItemClickListener((parent, view, position, id) -> calls.add("click " + position));
		list.getmList().setMenuCreator(menu -> {
			SwipeMenuItem item = new SwipeMenuItem(activity);
			item.setWidth(80);
			item.setTitle("删除");
			menu.addMenuItem(item);
		});
		// Records the call and then returns false, so the menu closes after the tap and row 3 can
		// be clicked next.
		list.getmList().setOnMenuItemClickListener((position, menu, index) -> calls.add("menu " + position + " " + index) && false);
		show(list);

		// the sticky "今天" is drawn over row 0's own header; "昨天" heads row 2 only
		assertEquals(Arrays.asList("item0", "item1", "昨天", "item2", "item3", "item4", "今天"), shownTexts(list));

		float[] row2 = centre(list, "item2");
		// Five pixels inside the edge: the swipe starts near it, and a tap here falls inside the
		// open 80 px strip.
		int right = list.getWidth() - 5;
		touch(list, MotionEvent.ACTION_DOWN, right - 10, row2[1]);
		// 50 px left with no vertical travel, past the touch slop, so the swipe starts on row 2.
		touch(list, MotionEvent.ACTION_MOVE, right - 60, row2[1]);
		// Now 100 px from the down point, which the clamp cuts to the 80 px menu width.
		touch(list, MotionEvent.ACTION_MOVE, right - 110, row2[1]);
		// Released fully shown, more than half, so the menu stays open.
		touch(list, MotionEvent.ACTION_UP, right - 110, row2[1]);
		// The list keeps this tap, finds item 0 and reports data position 2.
		tap(list, right, row2[1]);
		float[] row3 = centre(list, "item3");
		// With the menu closed, an ordinary tap reaches the item click listener as position 3.
		tap(list, row3[0], row3[1]);
		assertEquals(Arrays.asList("menu 2 0", "click 3"), calls);
	}

	@Test
	public void doubleTapOnTheTitleScrollsTheListBackToTheTop() throws InterruptedException {
		CollectonListHeadersListView list = new CollectonListHeadersListView(activity, null);
		// Sixty rows under one date, enough to scroll, in a single header group.
		String[] dates = new String[60];
		Arrays.fill(dates, "今天");
		list.setAdapter(new Rows(dates));
		show(list);
		list.setSelection(40);
		idle();
		assertTrue(list.canScrollVertically(-1)); // an outer SwipeRefreshLayout scrolls the list up, no refresh
		TextView title = new TextView(activity);
		DoubleClick.registerDoubleClickListener(title, new OnDoubleClickListener() {
			public void OnSingleClick(View v) {
			}

			public void OnDoubleClick(View v) {
				new GoTopTask(0, list).execute(0);
			}
		});
		// Two clicks in quick succession are expected to count as a double click, which starts
		// GoTopTask.
		title.performClick();
		title.performClick();
		// Waits about 2 s at most, idling the main looper so work handed to it runs, and stops
		// once row 0 is first.
		for (int i = 0; i < 200 && list.getFirstVisiblePosition() != 0; i++) {
			Thread.sleep(10); // GoTopTask steps from its own thread
			idle();
		}
		assertEquals(0, list.getFirstVisiblePosition());
		assertFalse(list.canScrollVertically(-1));
	}

	@Test
	public void pullPastHeadOrFootCallsOnceAndFinishBringsItBack() {
		RelativeLayout.LayoutParams match = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The head, the list and the load-more view are added in that order as the layout's three
		// children.
		PullToRefreshLayout layout = new PullToRefreshLayout(activity, null);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View head = inflater.inflate(R.layout.refresh_head, layout, false);
		PullableListView lv = new PullableListView(activity, null);
		lv.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		layout.addView(head);
		layout.addView(lv, match);
		layout.addView(inflater.inflate(R.layout.load_more, layout, false));
		final List<String> calls = new ArrayList<>();
		layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			public void onRefresh(PullToRefreshLayout l) {
				calls.add("refresh");
			}

			public void onLoadMore(PullToRefreshLayout l) {
				calls.add("load");
			}
		});
		activity.setContentView(layout);
		idle();
		// Measured after layout; the drags below are sized in head heights.
		int h = head.getHeight();

		drag(layout, 100, 100 + h); // half the distance after the ratio: not far enough
		assertEquals(0, lv.getTop());
		// Three head heights down is past the threshold: onRefresh runs once and the list stays
		// one head height down while refreshing.
		drag(layout, 100, 100 + 3 * h);
		assertEquals(Arrays.asList("refresh"), calls);
		assertEquals(h, lv.getTop());
		layout.refreshFinish(PullToRefreshLayout.SUCCEED);
		assertEquals("刷新成功", ((TextView) layout.findViewById(R.id.state_tv)).getText().toString());
		// Two seconds of looper time let the head slide back, returning the list to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, lv.getTop());

		// Three head heights up triggers onLoadMore and holds the list one head height up.
		drag(layout, 300, 300 - 3 * h);
		assertEquals(Arrays.asList("refresh", "load"), calls);
		assertEquals(-h, lv.getTop());
		layout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, lv.getTop());
	}

	@Test
	public void ledgerRowsShowTheListAsChangedByTheCaller() {
		// The list getData returns is handed to the adapter, then changed by the test.
		List<CPAccountDetialModel.Data> rows = new Gson().fromJson("{\"data\":["
				+ "{\"CDATE\":\"2024-05-01 10:20:30\",\"DESCS2\":\"每日签到\",\"NUM\":\"+20金币\"},"
				+ "{\"CDATE\":\"2024-05-02 11:00:00\",\"DESCS2\":\"兑换金币\",\"NUM\":\"-2钻石\"}]}",
				CPAccountDetialModel.class).getData();
		ListView list = new ListView(activity);
		AccountDetialAdapter adapter = new AccountDetialAdapter(rows, activity);
		list.setAdapter(adapter);
		show(list);
		// The time column is expected to be cut to minutes.
		assertEquals(Arrays.asList("每日签到", "2024-05-01 10:20", "+20金币", "兑换金币", "2024-05-02 11:00", "-2钻石"),
				shownTexts(list));
		// the caller changes its list and tells the adapter
		rows.add(0, rows.remove(1));
		adapter.notifyDataSetChanged();
		idle();
		// The new order after the notify means the adapter reads the caller's list, not a copy.
		assertEquals(Arrays.asList("兑换金币", "2024-05-02 11:00", "-2钻石", "每日签到", "2024-05-01 10:20", "+20金币"),
				shownTexts(list));
	}

	/** Rows "itemN" under the given header dates; a header shows its date. */
	private class Rows extends BaseAdapter implements StickyListHeadersAdapter {
		/**
		 * One header date per row; rows with equal dates are expected to share one header.
		 */
		private final String[] dates;

		Rows(String... dates) {
			this.dates = dates;
		}

		public int getCount() {
			return dates.length;
		}

		public Object getItem(int position) {
			return dates[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return text(convertView, "item" + position);
		}

		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			return text(convertView, dates[position]);
		}

		public String getHeaderDate(int position) {
			return dates[position];
		}

		private TextView text(View convertView, String text) {
			// Reuses a recycled view when the list passes one, so only its text changes.
			TextView view = convertView == null ? new TextView(activity) : (TextView) convertView;
			view.setText(text);
			// Padding gives each row a height above zero, which shownTexts needs to count it.
			view.setPadding(0, 10, 0, 10);
			return view;
		}
	}

	private void show(View view) {
		activity.setContentView(view);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> shownTexts(View view) {
		List<String> texts = new ArrayList<>();
		// A TextView counts only when shown and laid out with height; texts come in view-tree
		// order.
		if (view instanceof TextView && view.isShown() && view.getHeight() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Centre of the shown view with this text, in the root's coordinates. */
	private static float[] centre(ViewGroup root, String text) {
		ArrayList<View> found = new ArrayList<>();
		// Takes the first view whose text contains the given text, ignoring case; the two window
		// locations give its offset inside root.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		View view = found.get(0);
		int[] at = new int[2], origin = new int[2];
		view.getLocationInWindow(at);
		root.getLocationInWindow(origin);
		return new float[] { at[0] - origin[0] + view.getWidth() / 2f, at[1] - origin[1] + view.getHeight() / 2f };
	}

	private static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// Runs whatever the view posted in answer before the next event.
		idle();
	}

	private static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
		// A second of looper time lets delayed press and click callbacks run, so the click arrives
		// before the next step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void drag(View view, float fromY, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, 50, fromY);
		// Ten equal moves: from 100 to 100 + 3h the finger goes 0.3h per step.
		for (int i = 1; i <= 10; i++) {
			touch(view, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10);
		}
		touch(view, MotionEvent.ACTION_UP, 50, toY);
	}
}
