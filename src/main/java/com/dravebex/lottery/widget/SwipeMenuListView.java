/*
 * Turns a leftward drag over a data row into a swipe: it takes the gesture from the rows, builds a
 * fresh menu from the creator, moves the row left and paints the items into the strip this
 * uncovers. At most one menu exists at a time, held in menu, menuPosition and offset, which
 * closeMenu resets together. While a menu is open the next gesture belongs to it: a release on an
 * item goes to the listener, and a release elsewhere closes it.
 */
package com.dravebex.lottery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.util.List;

/**
 * 可左滑出菜单的 ListView：一行向左滑动时，行内容随手指左移，右侧露出 {@link SwipeMenuCreator} 建的菜单，
 * 滑过菜单宽度的一半松手则停在打开状态。菜单打开时，点菜单项回调 {@link OnMenuItemClickListener}，点别处收起菜单。
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		/**
		 * @param position 数据位置（不计列表头）
		 * @param index 菜单项序号
		 * @return false 收起菜单
		 */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private final int touchSlop;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private float downX, downY;
	private boolean swiping;
	private SwipeMenu menu; // 正在滑出或已打开的菜单，没有时为 null
	private int menuPosition = INVALID_POSITION; // 菜单所在行的列表位置
	private int menuWidth;
	private int offset; // 行已左移的距离

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		onMenuItemClickListener = listener;
	}

	/** 一行中随手指左移的部分，默认整行 */
	protected View getSwipeView(View row) {
		return row;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			if (menu != null) {
				return true; // 菜单打开时这一下由本列表处理：点菜单项或收起
			}
		} else if (startSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (menu != null && !swiping) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				int index = action == MotionEvent.ACTION_UP ? menuIndexAt(ev.getX(), ev.getY()) : -1;
				// The listener gets the position minus header rows; returning true keeps the menu
				// open.
				if (index < 0 || onMenuItemClickListener == null || !onMenuItemClickListener
						.onMenuItemClick(menuPosition - getHeaderViewsCount(), menu, index)) {
					closeMenu();
				}
			}
			// All events of a gesture begun with the menu open end here, so rows get no clicks and
			// the list does not scroll until it closes.
			return true;
		}
		if (startSwipe(ev)) {
			if (action == MotionEvent.ACTION_MOVE) {
				setOffset(downX - ev.getX());
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				swiping = false;
				// With an 80 px menu, 41 px shown snaps open to 80, while 40 px closes.
				if (offset * 2 > menuWidth) {
					setOffset(menuWidth);
				} else {
					closeMenu();
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** 横向滑过 touchSlop 且起点在数据行上时开始滑动，建出这一行的菜单 */
	private boolean startSwipe(MotionEvent ev) {
		if (swiping) {
			return true;
		}
		float dx = downX - ev.getX();
		// Only a leftward move of at least touchSlop, more sideways than vertical, starts a swipe;
		// a rightward move gives a negative dx.
		if (menuCreator == null || ev.getActionMasked() != MotionEvent.ACTION_MOVE || dx < touchSlop
				|| Math.abs(ev.getY() - downY) > dx) {
			return false;
		}
		int position = pointToPosition((int) downX, (int) downY);
		int dataPosition = position - getHeaderViewsCount();
		// The down point must be on a data row; headers, footers and empty space below the rows
		// give no menu.
		if (position == INVALID_POSITION || dataPosition < 0 || dataPosition >= getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
			return false;
		}
		menu = new SwipeMenu();
		menuCreator.create(menu);
		menuWidth = 0;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			menuWidth += item.getWidth();
		}
		menuPosition = position;
		swiping = true;
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel); // 取消列表自身的按下和滚动
		cancel.recycle();
		// Keeps ancestors from taking over the rest of this gesture.
		getParent().requestDisallowInterceptTouchEvent(true);
		return true;
	}

	private void setOffset(float x) {
		offset = (int) Math.max(0, Math.min(menuWidth, x));
		View view = swipeView();
		if (view != null) {
			view.setTranslationX(-offset);
		}
		invalidate();
	}

	private void closeMenu() {
		// Must run before menuPosition is cleared, because swipeView needs it to find the row to
		// move back.
		setOffset(0);
		menu = null;
		menuPosition = INVALID_POSITION;
	}

	private View swipeView() {
		// Null when the row is scrolled out of view; then nothing is moved, drawn or hit.
		View row = getChildAt(menuPosition - getFirstVisiblePosition());
		return row == null ? null : getSwipeView(row);
	}

	/** 菜单露出的部分在列表中的位置 */
	private Rect menuBounds() {
		View view = swipeView();
		if (view == null || offset == 0) {
			return null;
		}
		Rect bounds = new Rect();
		view.getDrawingRect(bounds);
		offsetDescendantRectToMyCoords(view, bounds);
		// The strip is the right-hand offset pixels of the row's laid-out rectangle, which the
		// translation leaves bare: a row at 0–360 with offset 80 gives 280–360.
		bounds.left = bounds.right - offset;
		return bounds;
	}

	private int menuIndexAt(float x, float y) {
		Rect bounds = menuBounds();
		if (bounds == null || !bounds.contains((int) x, (int) y)) {
			return -1;
		}
		// With widths 80 and 60 and the strip starting at 220, x 250 hits item 0 and x 320 hits
		// item 1.
		int right = bounds.left;
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			right += items.get(i).getWidth();
			if (x < right) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Rect bounds = menuBounds();
		if (bounds == null) {
			return;
		}
		canvas.save();
		// While the menu is partly shown, the clip cuts off items on the right, so the leftmost
		// items appear first.
		canvas.clipRect(bounds);
		int left = bounds.left;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			Rect cell = new Rect(left, bounds.top, left + item.getWidth(), bounds.bottom);
			if (item.getBackground() != null) {
				item.getBackground().setBounds(cell);
				item.getBackground().draw(canvas);
			}
			if (item.getTitle() != null) {
				paint.setColor(item.getTitleColor());
				paint.setTextSize(item.getTitleSize());
				canvas.drawText(item.getTitle(), cell.exactCenterX(),
						cell.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
			}
			left += item.getWidth();
		}
		canvas.restore();
	}
}
