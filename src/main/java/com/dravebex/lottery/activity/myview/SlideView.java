/*
 * Slide-to-confirm control: a rounded grey track with centred text and a draggable thumb drawn at
 * offset from the left padding. A drag must start on the thumb, and moves keep offset within 0 to
 * slidableLength. On lift, the gesture counts if the thumb travelled far enough or was moving
 * right fast enough; offset then returns to 0 and onDone is called. SlideView attributes can
 * override the text, text size, thumb, distance and speed, which otherwise come from resource
 * defaults.
 */
package com.dravebex.lottery.activity.myview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.dravebex.lottery.activity.R;

/**
 * 滑动确认控件：把滑块向右拖过effectiveLength（或以超过effectiveVelocity的速度甩出）松手时回调onDone，
 * 之后滑块回到起点（对话框可能因校验不通过而不关闭）
 */
public class SlideView extends View {

	private final String maskText;
	private final Drawable slider;
	private final int effectiveLength;
	/**
	 * In pixels per second, matching computeCurrentVelocity(1000) below.
	 */
	private final float effectiveVelocity;
	private final RectF track = new RectF();
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downX;
	/**
	 * Thumb displacement from its start, in pixels. At rest it is always 0.
	 */
	private float offset;
	private VelocityTracker tracker;
	private SlideListener slideListener;

	public SlideView(Context context) {
		this(context, null);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideView);
		String text = a.getString(R.styleable.SlideView_maskText);
		maskText = text != null ? text : res.getString(R.string.slider_text);
		textPaint.setTextSize(a.getDimension(R.styleable.SlideView_maskTextSize, res.getDimension(R.dimen.mask_text_size)));
		Drawable thumb = a.getDrawable(R.styleable.SlideView_slider);
		slider = thumb != null ? thumb : res.getDrawable(R.mipmap.thumb);
		effectiveLength = a.getDimensionPixelSize(R.styleable.SlideView_effectiveLength, res.getDimensionPixelSize(R.dimen.effective_length));
		effectiveVelocity = a.getDimension(R.styleable.SlideView_effectiveVelocity, res.getDimension(R.dimen.effective_velocity));
		a.recycle();
		trackPaint.setColor(0xFFDDDDDD);
		textPaint.setColor(0xFF555555);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setSlideListener(SlideListener slideListener) {
		this.slideListener = slideListener;
	}

	/** 滑块最多能移动的距离 */
	private int slidableLength() {
		// For example, width 500 with 10 px padding on each side and an 80 px thumb gives 400.
		return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - slider.getIntrinsicWidth());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = slider.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom();
		// The width takes whatever the parent offers, and the height fits the thumb plus padding.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int left = getPaddingLeft(), top = getPaddingTop();
		int right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
		// A radius of half the track height gives the track semicircular ends.
		float radius = (bottom - top) / 2f;
		track.set(left, top, right, bottom);
		canvas.drawRoundRect(track, radius, radius, trackPaint);
		// ascent is negative, so this places the baseline with the text's box centred vertically
		// in the track.
		float baseline = (top + bottom - textPaint.ascent() - textPaint.descent()) / 2;
		// The text centre is shifted right by half the thumb width, centring the text in the part
		// of the track the thumb does not cover at rest.
		canvas.drawText(maskText, (left + right + slider.getIntrinsicWidth()) / 2f, baseline, textPaint);
		int x = left + (int) offset, y = (top + bottom - slider.getIntrinsicHeight()) / 2;
		slider.setBounds(x, y, x + slider.getIntrinsicWidth(), y + slider.getIntrinsicHeight());
		slider.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 只能按住滑块拖动
			if (event.getX() < getPaddingLeft() || event.getX() > getPaddingLeft() + slider.getIntrinsicWidth()) {
				return false;
			}
			downX = event.getX();
			tracker = VelocityTracker.obtain();
			tracker.addMovement(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			tracker.addMovement(event);
			// For example, a press at 30 and a move to 250 give offset 220, clamped to 0 through
			// slidableLength.
			offset = Math.max(0, Math.min(slidableLength(), event.getX() - downX));
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracker.addMovement(event);
			tracker.computeCurrentVelocity(1000);
			// The distance threshold is the smaller of effectiveLength and the track's travel, so
			// a short track can still be completed. For example, effectiveLength 300 with 200 px
			// of travel needs only 200. A cancel never counts, and neither does any lift with
			// offset 0.
			boolean done = event.getActionMasked() == MotionEvent.ACTION_UP && offset > 0
					&& (offset >= Math.min(effectiveLength, slidableLength()) || tracker.getXVelocity() > effectiveVelocity);
			tracker.recycle();
			tracker = null;
			// The thumb is reset before onDone is called, so it is back at the start whatever the
			// listener does.
			offset = 0;
			invalidate();
			if (done && slideListener != null) {
				slideListener.onDone();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	public interface SlideListener {
		void onDone();
	}
}
