/*
 * Reuses the sticky grouped list but hands the base class a SwipeMenuListView whose swipe target
 * is the inner item view of each WrapperView row. getmList exposes that list so callers can set up
 * swipe menus.
 */
package com.dravebex.lottery.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dravebex.lottery.widget.SwipeMenuListView;

/**
 * 与 StickyListHeadersListView 相同的分组列表，里面是可左滑出菜单的 SwipeMenuListView；左滑只移动行的内容，日期头不动。
 */
public class CollectonListHeadersListView extends StickyListHeadersListView {

	public interface OnHeaderClickListener {
		void onHeaderClick(CollectonListHeadersListView l, View header, int itemPosition, String headerDate,
				boolean currentlySticky);
	}

	public interface OnStickyHeaderOffsetChangedListener {
		void onStickyHeaderOffsetChanged(CollectonListHeadersListView l, View header, int offset);
	}

	public interface OnStickyHeaderChangedListener {
		void onStickyHeaderChanged(CollectonListHeadersListView l, View header, int itemPosition, String headerDate);
	}

	public CollectonListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs, new SwipeMenuListView(context) {
			@Override
			protected View getSwipeView(View row) {
				// Unwrapping keeps the group header inside the WrapperView out of the swipe; rows
				// that are not WrapperViews are swiped whole.
				return row instanceof WrapperView ? ((WrapperView) row).item : row;
			}
		});
	}

	public SwipeMenuListView getmList() {
		// The cast holds because the constructor always passes a SwipeMenuListView and list is
		// final.
		return (SwipeMenuListView) list;
	}
}
