/*
 * ListView whose Pullable checks tell PullToRefreshLayout when it sits exactly at its top edge or
 * bottom edge.
 */
package com.dravebex.lottery.activity.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * PullToRefreshLayout 里的列表：到顶才能下拉，到底才能上拉。
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		View first = getChildAt(0);
		// An empty list allows both pulls. Otherwise, the first row shown must be position 0, with
		// its top not scrolled above the top padding.
		return getCount() == 0 || getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
	}

	@Override
	public boolean canPullUp() {
		View last = getChildAt(getChildCount() - 1);
		// The last adapter row must be shown, with its bottom not below the inner bottom edge.
		return getCount() == 0 || getLastVisiblePosition() == getCount() - 1 && last != null
				&& last.getBottom() <= getHeight() - getPaddingBottom();
	}
}
