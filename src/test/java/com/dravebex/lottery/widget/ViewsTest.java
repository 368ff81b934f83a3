/*
 * Drives custom widgets inside a Robolectric Activity with dispatched touch events and virtual
 * time. idleFor advances the main looper's clock and runs the delayed messages that fall due. The
 * tests cover CountDownButton ticks, SlideView completion, CustomLinearLayout taking an upward
 * fling from its child, and the banner index reported by GalleryPagerAdapter while
 * AutoLoopViewPager loops. Every listener appends integers to the single events list, which a test
 * clears when it reuses it.
 */
package com.dravebex.lottery.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.adapter.AutoLoopViewPager;
import com.dravebex.lottery.activity.adapter.GalleryPagerAdapter;
import com.dravebex.lottery.activity.myview.SlideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** 倒计时按钮、滑动确认、循环广告栏的规则 */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Integer> events = new ArrayList<>();
	/**
	 * Records each tick's remaining seconds and a 0 when the count finishes, so one list shows the
	 * whole sequence.
	 */
	private final CountDownButton.CountDownDelegateListener counter = new CountDownButton.CountDownDelegateListener() {
		public void onCountDown(int seconds) {
			events.add(seconds);
		}

		public void onCountDownFinished() {
			events.add(0);
		}
	};

	private void idle(int seconds) {
		// Moves the virtual clock forward and runs the posted runnables that become due; idle(0)
		// runs only those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void countDownReportsEachSecondThenEnablesAgain() {
		CountDownButton button = new CountDownButton(activity,
				Robolectric.buildAttributeSet().addAttribute(R.attr.count_down_seconds, "3").build());
		button.setOnCountListener(counter);
		button.countDown();
		idle(2);
		// The first tick, 3, comes at once on countDown, so two seconds give 3, 2, 1, and the
		// button stays disabled until the finish at the third second.
		assertEquals(Arrays.asList(3, 2, 1), events);
		assertFalse(button.isEnabled());
		idle(1);
		assertEquals(Arrays.asList(3, 2, 1, 0), events);
		assertTrue(button.isEnabled());
		// 布局没有给count_down_seconds时从60秒开始
		events.clear();
		CountDownButton plain = new CountDownButton(activity);
		plain.setOnCountListener(counter);
		plain.countDown();
		idle(59);
		// Sixty events after 59 seconds means ticks 60 down to 1 without the finish, so the
		// default start is 60 seconds.
		assertEquals(60, events.size());
		assertFalse(plain.isEnabled());
	}

	/** 从滑块上按下，向右拖dx像素，ms毫秒后松手（4000毫秒为慢拖，20毫秒为甩出） */
	private void drag(SlideView slider, int dx, long ms) {
		// MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; the move is
		// placed halfway through the drag's duration.
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(0, ms / 2, MotionEvent.ACTION_MOVE, 10 + dx, 20, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(0, ms, MotionEvent.ACTION_UP, 10 + dx, 20, 0));
	}

	@Test
	public void sliderIsDoneOnlyPastItsEffectiveLengthOrFlung() {
		SlideView slider = new SlideView(activity);
		activity.setContentView(slider);
		// Runs the pending layout so the slider has its size before it is touched.
		idle(0);
		slider.setSlideListener(new SlideView.SlideListener() {
			public void onDone() {
				events.add(1);
			}
		});
		int effective = activity.getResources().getDimensionPixelSize(R.dimen.effective_length);
		// A slow drag 5 px short of effective_length does nothing, while 5 px past it calls onDone
		// once.
		drag(slider, effective - 5, 4000);
		assertEquals(Collections.emptyList(), events);
		drag(slider, effective + 5, 4000);
		assertEquals(Arrays.asList(1), events);
		// 滑块已回到起点，短距离快速甩出也算完成
		drag(slider, 40, 20);
		assertEquals(Arrays.asList(1, 1), events);
	}

	/** 在view上按y坐标依次发出按下、移动、松手，相邻两点隔ms毫秒，从第start毫秒开始 */
	private void stroke(View view, long start, long ms, int... ys) {
		for (int i = 0; i < ys.length; i++) {
			// The first point is DOWN, the last UP and any between MOVE; the touch is held at
			// x=50.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * ms, action, 50, ys[i], 0));
		}
		// The idle lets a click that the view posts after ACTION_UP run before the assertion.
		idle(1);
	}

	@Test
	public void upwardFlingIsTakenFromTheLayoutsChildATapIsNot() {
		CustomLinearLayout layout = new CustomLinearLayout(activity);
		View child = new View(activity);
		child.setOnClickListener(v -> events.add(1));
		layout.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		activity.setContentView(layout);
		idle(0);
		// Down and up at the same y form a tap, which reaches the child's click listener.
		stroke(layout, 0, 10, 300, 300);
		assertEquals(Arrays.asList(1), events);
		// 快速向上甩过300像素：子view收到取消，不算点击
		stroke(layout, 2000, 10, 300, 200, 80, 20);
		assertEquals(Arrays.asList(1), events);
	}

	@Test
	public void bannerClickReportsTheBannersIndexWhileLooping() {
		AutoLoopViewPager pager = new AutoLoopViewPager(activity);
		activity.setContentView(pager);
		GalleryPagerAdapter adapter = new GalleryPagerAdapter(Arrays.asList("http://127.0.0.1:9/a.png",
				"http://127.0.0.1:9/b.png", "http://127.0.0.1:9/c.png"), activity);
		adapter.setAutoBannerClickListener(new GalleryPagerAdapter.AutoBannerClickListener() {
			public void onItemClick(int position) {
				events.add(position);
			}
		});
		pager.setAdapter(adapter);
		int start = pager.getCurrentItem();
		// 自动翻过第三张回到第一张，再到第二张
		idle(17);
		// Four flips from the first banner of three land on banner index 1, which the click must
		// report instead of the pager's ever-growing item number.
		assertEquals(start + 4, pager.getCurrentItem());
		pager.computeScroll(); // 这里不绘制帧，翻页动画靠手动推进到终点
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The page whose left edge equals the pager's scrollX is the one on screen, so only
			// that page is clicked.
			if (page.getLeft() == pager.getScrollX()) {
				page.performClick();
			}
		}
		assertEquals(Arrays.asList(1), events);
	}
}
