/*
 * ViewPager that moves forward one page every four seconds, using a Runnable that reposts itself.
 * The Runnable is posted when the view is attached and removed when it is detached. Touch pauses
 * the cycle: a press cancels the pending turn, and lifting or cancelling the touch starts a fresh
 * four-second wait.
 */
package com.dravebex.lottery.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager：每隔INTERVAL毫秒翻到下一页，到最后一页回到第一页；手指按住时暂停。
 * 设置循环的适配器（如GalleryPagerAdapter）后从中间一页开始，两个方向都能一直翻
 */
public class AutoLoopViewPager extends ViewPager {

	private static final long INTERVAL = 4000;
	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// Wraps to page 0 after the last page. For example, with 6 pages, item 5 goes to
				// 0. That jump is made without animation (smoothScroll is next != 0), so the pager
				// does not scroll back through every page.
				int next = (getCurrentItem() + 1) % adapter.getCount();
				setCurrentItem(next, next != 0);
			}
			// Reposts itself even when there are fewer than two pages, so the check simply runs
			// again at the next interval.
			postDelayed(this, INTERVAL);
		}
	};

	public AutoLoopViewPager(Context context) {
		super(context);
	}

	public AutoLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter != null) {
			// Starts in the middle. For example, 3 images give 3000 pages, so the pager starts at
			// 1500; 1500 % 3 = 0, so the first image shows with 1500 pages available on each side.
			setCurrentItem(adapter.getCount() / 2, false);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			removeCallbacks(turn);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Removing before posting leaves at most one pending turn, even though
			// onAttachedToWindow may already have posted one.
			removeCallbacks(turn);
			postDelayed(turn, INTERVAL);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(turn, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(turn);
		super.onDetachedFromWindow();
	}
}
