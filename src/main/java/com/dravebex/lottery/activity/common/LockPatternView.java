/*
 * A 3x3 pattern-drawing view. Touch events add the cell under the finger to an ordered list.
 * onDraw paints the joining lines and each cell's bitmap. On lift, a copy of the list goes to the
 * OnPatternListener. Cells are numbered row*3+col. A drawing stays on screen until the next press
 * clears it, and setWrong switches its cells to the wrong bitmap meanwhile.
 */
package com.dravebex.lottery.activity.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravebex.lottery.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的3x3九宫格：手指依次经过的格子（0..8，按行）在抬起时交给OnPatternListener
 */
public class LockPatternView extends View {

	public interface OnPatternListener {
		void onPatternDetected(List<Integer> pattern);
	}

	/**
	 * Cell indices in the order they were visited, with no repeats, because addCellAt skips cells
	 * already in the list.
	 */
	private final List<Integer> pattern = new ArrayList<Integer>();
	private final Bitmap normal, selected, wrong;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF cellRect = new RectF();
	private OnPatternListener listener;
	private boolean wrongMode;
	/**
	 * True only between a press and a lift; onDraw uses it to draw the line that trails the
	 * finger.
	 */
	private boolean drawing;
	private float fingerX, fingerY;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		normal = BitmapFactory.decodeResource(getResources(), R.mipmap.gesture_pattern_item_bg);
		selected = BitmapFactory.decodeResource(getResources(), R.mipmap.gesture_pattern_selected);
		wrong = BitmapFactory.decodeResource(getResources(), R.mipmap.gesture_pattern_selected_wrong);
		linePaint.setColor(getResources().getColor(R.color.persongestruepwdline));
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	/** 清空图案，等待下一次绘制 */
	public void clearPattern() {
		pattern.clear();
		wrongMode = false;
		invalidate();
	}

	/** 图案以错误的样子显示，直到下一次绘制 */
	public void setWrong() {
		wrongMode = true;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Forces a square using the smaller side, because addCellAt and onDraw take the cell size
		// from the width alone.
		int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(size, size);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press starts a new drawing, wiping the old one and any wrong styling. It then
			// falls through, so the press point itself can select a cell.
			clearPattern();
			drawing = true;
			// fall through
		case MotionEvent.ACTION_MOVE:
			fingerX = event.getX();
			fingerY = event.getY();
			addCellAt(fingerX, fingerY);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			drawing = false;
			invalidate();
			if (!pattern.isEmpty() && listener != null) {
				// A copy is passed so the listener can keep it, as the create screen does with
				// firstPattern, after the next press clears this list. A lift that reached no cell
				// reports nothing.
				listener.onPatternDetected(new ArrayList<Integer>(pattern));
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			drawing = false;
			// A cancelled gesture is discarded without being reported.
			clearPattern();
			return true;
		}
		return false;
	}

	/** 手指在某格的圆内时选中它；跳过的中间格（如0到2中的1）也算经过 */
	private void addCellAt(float x, float y) {
		float cell = getWidth() / 3f;
		// For example, width 300 gives cells of 100, so x=250 and y=120 give col 2, row 1, which
		// is index 5.
		int col = (int) (x / cell), row = (int) (y / cell);
		if (col < 0 || col > 2 || row < 0 || row > 2) {
			return;
		}
		float dx = x - (col + 0.5f) * cell, dy = y - (row + 0.5f) * cell;
		int index = row * 3 + col;
		// The hit radius is 0.4 of a cell, since 0.16 is 0.4 squared. With 100 px cells, the
		// finger must come within 40 px of the centre, so passing between cells selects nothing.
		if (dx * dx + dy * dy > cell * cell * 0.16f || pattern.contains(index)) {
			return;
		}
		if (!pattern.isEmpty()) {
			int last = pattern.get(pattern.size() - 1);
			// A cell lies halfway only when both the row sum and the column sum are even. For 0 to
			// 2: sums 0 and 2, so the middle is 0*3+1 = 1. For 0 to 8: the middle is 4. For 0 to
			// 5: the row sum is 1, so nothing is added.
			int midRow = last / 3 + row, midCol = last % 3 + col;
			int middle = midRow / 2 * 3 + midCol / 2;
			if (midRow % 2 == 0 && midCol % 2 == 0 && !pattern.contains(middle)) {
				pattern.add(middle);
			}
		}
		pattern.add(index);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / 3f;
		// Line width is a twelfth of a cell. Lines are drawn before the bitmaps, so the bitmaps
		// cover the line ends.
		linePaint.setStrokeWidth(cell / 12);
		for (int i = 1; i < pattern.size(); i++) {
			canvas.drawLine(centre(pattern.get(i - 1) % 3, cell), centre(pattern.get(i - 1) / 3, cell),
					centre(pattern.get(i) % 3, cell), centre(pattern.get(i) / 3, cell), linePaint);
		}
		if (drawing && !pattern.isEmpty()) {
			int last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centre(last % 3, cell), centre(last / 3, cell), fingerX, fingerY, linePaint);
		}
		for (int i = 0; i < 9; i++) {
			// Each bitmap is scaled into a square 0.6 cells wide, centred on its cell.
			float cx = centre(i % 3, cell), cy = centre(i / 3, cell), r = cell * 0.3f;
			cellRect.set(cx - r, cy - r, cx + r, cy + r);
			// Unselected cells always use the normal bitmap. Selected cells use the wrong bitmap
			// only in wrong mode.
			Bitmap bitmap = !pattern.contains(i) ? normal : wrongMode ? wrong : selected;
			canvas.drawBitmap(bitmap, null, cellRect, null);
		}
	}

	private static float centre(int colOrRow, float cell) {
		return (colOrRow + 0.5f) * cell;
	}
}
