/*
 * Draws one small dot per ViewPager page, grey outlines with the selected page's dot filled red.
 * It registers itself as the pager's page-change listener, keeps the selected position in
 * currentPage and passes every page event on to one optional outside listener. For the looping
 * gallery adapter the dot count is its real count, and the selected position is taken modulo that
 * count. setViewPager must be called before setCurrentItem.
 */
package com.dravebex.lottery.activity.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dravebex.lottery.activity.adapter.GalleryPagerAdapter;

/**
 * 圆点指示器：每张广告一个圆点，当前页的圆点填满（循环的广告栏按真实张数取余）
 */
public class CirclePageIndicator extends View implements PageIndicator {

	/**
	 * Dot radius is 3dp in pixels, e.g. 6px at density 2; the ring stroke is a third of it.
	 */
	private final float radius;
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * getResources().getDisplayMetrics().density;
		pagePaint.setStyle(Paint.Style.STROKE);
		pagePaint.setStrokeWidth(radius / 3);
		pagePaint.setColor(0xFFCCCCCC);
		fillPaint.setColor(0xFFE8382F);
	}

	/** 圆点个数：广告的真实张数 */
	private int count() {
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		if (adapter instanceof GalleryPagerAdapter) {
			return ((GalleryPagerAdapter) adapter).getRealCount();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Detach from the old pager so it stops calling this indicator after the switch.
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		currentPage = view.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Needs setViewPager first, because viewPager is used here without a null check.
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 圆点直径2r，间距r
		int count = count();
		// Row width is count*2r for the dots plus (count-1)*r for the gaps, which is 3r*count - r;
		// with r = 6 and 5 dots that is 84 before padding and the extra pixel.
		int width = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(count * 3 * radius - radius) + 1;
		int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * radius) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		if (count == 0) {
			return;
		}
		float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
		// x is the centre of the first dot: the row is centred between the paddings, then moved
		// right by r. currentPage % count maps looping positions, e.g. page 9 with 4 real pages
		// fills the second dot.
		float x = (left + right - (count * 3 * radius - radius)) / 2 + radius;
		float y = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x + i * 3 * radius, y, radius, i == currentPage % count ? fillPaint : pagePaint);
		}
	}
}
