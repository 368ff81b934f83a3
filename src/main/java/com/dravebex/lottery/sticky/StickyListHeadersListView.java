/*
 * Stacks a ListView and one floating header view in a FrameLayout. AdapterWrapper wraps each data
 * row in a WrapperView that carries the group header above the first row of each group. On every
 * scroll callback, updateHeader takes the group of the first visible data row, shows its header as
 * the floating view, hides the in-row header it covers and pushes it up as the next group's first
 * row comes near. drawChild can then clip the list to below the floating header. With no adapter
 * set, updateHeader sees zero rows and keeps the header hidden.
 */
package com.dravebex.lottery.sticky;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 分组列表：相邻的、getHeaderDate 相同的行归在一个日期头下，头画在每组第一行的上方；滚动时当前组的头停在
 * 列表顶部，下一组的头到来时把它推上去。头不占列表位置，点击得到的位置就是数据位置（加上 addHeaderView 加的头）。
 */
public class StickyListHeadersListView extends FrameLayout {

	public interface OnHeaderClickListener {
		void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, String headerDate,
				boolean currentlySticky);
	}

	public interface OnStickyHeaderOffsetChangedListener {
		/** 粘在顶部的头被下一组的头推上去 offset 像素 */
		void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
	}

	public interface OnStickyHeaderChangedListener {
		void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, String headerDate);
	}

	/**
	 * Package-visible so the subclass can reach the ListView it passed in.
	 */
	final ListView list;
	private StickyListHeadersAdapter adapter;
	private AbsListView.OnScrollListener onScrollListener;
	private OnHeaderClickListener onHeaderClickListener;
	private OnStickyHeaderOffsetChangedListener onStickyHeaderOffsetChangedListener;
	private OnStickyHeaderChangedListener onStickyHeaderChangedListener;
	private boolean areHeadersSticky = true;
	private boolean drawingListUnderStickyHeader = true;
	private View header; // 粘在顶部的头
	private String headerDate;
	private int headerPosition; // 第一条可见数据的位置
	private int headerOffset;

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		this(context, attrs, new ListView(context));
	}

	/**
	 * Lets a subclass supply its own ListView; the list fills the frame and is the first child, so
	 * it sits below the floating header.
	 */
	StickyListHeadersListView(Context context, AttributeSet attrs, ListView list) {
		super(context, attrs);
		this.list = list;
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The list's own scroll-listener slot is taken here; outside code must use
		// setOnScrollListener, which is called from this listener.
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The header is updated before the outer listener runs, so that listener sees the
				// current sticky state.
				updateHeader();
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		// Assigned before the wrapper is built, because AdapterWrapper copies this field when it
		// is created.
		this.adapter = adapter;
		list.setAdapter(new AdapterWrapper());
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		onScrollListener = listener;
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		onHeaderClickListener = listener;
	}

	public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderOffsetChangedListener listener) {
		onStickyHeaderOffsetChangedListener = listener;
	}

	public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener listener) {
		onStickyHeaderChangedListener = listener;
	}

	public void setAreHeadersSticky(boolean areHeadersSticky) {
		this.areHeadersSticky = areHeadersSticky;
		updateHeader();
	}

	/** false：列表不画在粘性头的下面 */
	public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
		this.drawingListUnderStickyHeader = drawingListUnderStickyHeader;
		invalidate();
	}

	public void addHeaderView(View view) {
		list.addHeaderView(view);
	}

	public void addFooterView(View view) {
		list.addFooterView(view);
	}

	public int getFirstVisiblePosition() {
		return list.getFirstVisiblePosition();
	}

	public void setSelection(int position) {
		list.setSelection(position);
	}

	public void setSelectionAfterHeaderView() {
		list.setSelectionAfterHeaderView();
	}

	public void smoothScrollToPosition(int position) {
		list.smoothScrollToPosition(position);
	}

	/** 外面的 SwipeRefreshLayout 据此判断列表是否在顶部 */
	@Override
	public boolean canScrollVertically(int direction) {
		return list.canScrollVertically(direction);
	}

	private boolean startsGroup(int position) {
		// Neighbouring rows with equal dates form a group, and TextUtils.equals counts two nulls
		// as equal; dates A, A, B start groups at positions 0 and 2.
		return position == 0 || !TextUtils.equals(adapter.getHeaderDate(position), adapter.getHeaderDate(position - 1));
	}

	/** 让第一条可见数据的组头粘在顶部，并按下一组第一行的位置算出它被推上去多少 */
	private void updateHeader() {
		// Data position of the top child; it is negative while a view from addHeaderView is on
		// top, which turns sticky off.
		int first = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
		int count = adapter == null ? 0 : adapter.getCount();
		boolean sticky = areHeadersSticky && first >= 0 && first < count && list.getChildCount() > 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// While sticky, the top row's own header is made invisible because the floating copy
			// sits over it; every lower row shows its header.
			if (row instanceof WrapperView) {
				((WrapperView) row).showHeader(!sticky || i > 0);
			}
		}
		if (!sticky) {
			// 常在本布局排子视图时调到这里（列表排完通知滚动），这时不能移除子视图，只藏起来
			if (header != null) {
				header.setVisibility(GONE);
			}
			headerDate = null;
			return;
		}
		// Kept for the floating header's click listener, which reads it at click time.
		headerPosition = first;
		String date = adapter.getHeaderDate(first);
		// A new floating header is fetched only when the group changes; the current one goes in as
		// convertView so the adapter can rebind it.
		if (header == null || !TextUtils.equals(date, headerDate)) {
			View view = adapter.getHeaderView(first, header, this);
			// If the adapter returned a different view, swap it in; since it is added after the
			// list, it is drawn above it.
			if (view != header) {
				removeView(header);
				if (view.getLayoutParams() == null) {
					view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
				addView(view);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports the group of the current top row, with currentlySticky true.
						if (onHeaderClickListener != null) {
							onHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, v, headerPosition,
									headerDate, true);
						}
					}
				});
				header = view;
			}
			headerDate = date;
			header.setVisibility(VISIBLE);
			// 这里常在列表布局当中，本布局不会再排一次，所以自己量、自己放
			header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
			// Fires only when the group changes, not on every scroll.
			if (onStickyHeaderChangedListener != null) {
				onStickyHeaderChangedListener.onStickyHeaderChanged(this, header, first, date);
			}
		}
		int offset = 0;
		// Finds the first visible row below the top that starts a new group; rows at count or
		// beyond, such as footers, are skipped. With a 60px header and that row's top at 40,
		// offset is 20 and the header moves up 20px; with its top at 60 or lower the offset stays
		// 0.
		for (int i = 1; i < list.getChildCount() && first + i < count; i++) {
			if (startsGroup(first + i)) {
				offset = Math.max(0, header.getMeasuredHeight() - list.getChildAt(i).getTop());
				break;
			}
		}
		header.setTranslationY(-offset);
		// The offset listener fires only when the value changes.
		if (offset != headerOffset) {
			headerOffset = offset;
			if (onStickyHeaderOffsetChangedListener != null) {
				onStickyHeaderOffsetChangedListener.onStickyHeaderOffsetChanged(this, header, offset);
			}
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child != list || header == null || drawingListUnderStickyHeader) {
			return super.drawChild(canvas, child, drawingTime);
		}
		canvas.save();
		// The list is drawn only below the header's current bottom edge, e.g. 60 - 20 = 40px from
		// the top.
		canvas.clipRect(0, header.getMeasuredHeight() - headerOffset, getWidth(), getHeight());
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return more;
	}

	/** 列表的一行：内容，组的第一行在它上方带头 */
	static class WrapperView extends LinearLayout {
		/**
		 * item is the data view; header is the group header view, kept even when hidden so it can
		 * be offered again as convertView.
		 */
		View item;
		View header;
		private boolean hasHeader;

		WrapperView(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		void update(View item, View header) {
			// Views are swapped only when the adapter returned a different one; the header goes in
			// at index 0 so it sits above the item.
			if (this.item != item) {
				removeView(this.item);
				addView(item);
				this.item = item;
			}
			if (header != null && this.header != header) {
				removeView(this.header);
				addView(header, 0);
				this.header = header;
			}
			// A row that no longer starts a group keeps its old header view but sets it GONE, so
			// the row shrinks to the item.
			hasHeader = header != null;
			if (this.header != null) {
				this.header.setVisibility(hasHeader ? VISIBLE : GONE);
			}
		}

		/** 第一行的头被粘性头盖住时不画 */
		void showHeader(boolean show) {
			// INVISIBLE, not GONE, keeps the row's height so list positions don't jump while the
			// header is covered.
			if (hasHeader) {
				header.setVisibility(show ? VISIBLE : INVISIBLE);
			}
		}
	}

	/** 把数据行一一包进 WrapperView，位置不变 */
	private class AdapterWrapper extends BaseAdapter {
		// 自己记住包的那个 adapter：换 adapter 时 ListView 还要从旧的上注销观察者
		private final StickyListHeadersAdapter adapter = StickyListHeadersListView.this.adapter;

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go straight to the wrapped adapter, so its notifyDataSetChanged refreshes
			// the list.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Every row this wrapper returns is a WrapperView, so a recycled convertView can be
			// cast; view types pass through from the wrapped adapter.
			WrapperView row = convertView == null ? new WrapperView(getContext()) : (WrapperView) convertView;
			View groupHeader = null;
			if (startsGroup(position)) {
				// The row's previous header is offered as convertView.
				groupHeader = adapter.getHeaderView(position, row.header, row);
				groupHeader.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onHeaderClickListener != null) {
							// Reports this row's own position and date, with currentlySticky
							// false.
							onHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, v, position,
									adapter.getHeaderDate(position), false);
						}
					}
				});
			}
			// The row's previous item is offered to the wrapped adapter as convertView.
			row.update(adapter.getView(position, row.item, parent), groupHeader);
			return row;
		}
	}
}
