/*
 * Draws a 270-degree arc that turns once per second and redraws itself on each animation frame
 * while it is being drawn.
 */
package com.dravebex.lottery.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 不确定进度的圆形进度条：可见时一段圆弧不停旋转（支付等待时显示）
 */
public class CircularProgress extends View {

	/** 转一圈的毫秒数 */
	private static final int CYCLE = 1000;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public CircularProgress(Context context) {
		this(context, null);
	}

	public CircularProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		paint.setColor(0xFFE8382F);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// wrap_content时默认40dp
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		// E.g. at density 2 the wanted size is 80px, which resolveSize keeps unless the parent's
		// spec makes it exact or smaller.
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = paint.getStrokeWidth() / 2;
		// Inset by half the stroke width so the round-capped stroke stays inside the padded area.
		bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
				getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
		// The start angle comes from the clock, e.g. uptime ending in 250 ms gives 90 degrees, so
		// the spin speed doesn't depend on frame rate.
		float angle = 360f * (SystemClock.uptimeMillis() % CYCLE) / CYCLE;
		canvas.drawArc(bounds, angle, 270, false, paint);
		// 只在被绘制（即可见）时安排下一帧
		postInvalidateOnAnimation();
	}
}
