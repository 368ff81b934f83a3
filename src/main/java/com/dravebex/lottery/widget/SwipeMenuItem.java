/*
 * Describes how one swipe-menu item is drawn; SwipeMenuListView reads the package-private getters
 * to lay out, paint and hit-test it.
 */
package com.dravebex.lottery.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * 滑动菜单中的一项：背景、宽度和文字。
 */
public class SwipeMenuItem {

	private final Context context;
	private Drawable background;
	/**
	 * Left at 0 when never set, which gives the item neither width nor tap area.
	 */
	private int width;
	private String title;
	private float titleSize;
	private int titleColor;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	/** 宽度，单位 px */
	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** 文字大小，单位 sp */
	public void setTitleSize(int size) {
		// Converted to pixels at once with this context's display metrics, so getTitleSize returns
		// px.
		titleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				context.getResources().getDisplayMetrics());
	}

	public void setTitleColor(int color) {
		titleColor = color;
	}

	Drawable getBackground() {
		return background;
	}

	int getWidth() {
		return width;
	}

	String getTitle() {
		return title;
	}

	float getTitleSize() {
		return titleSize;
	}

	int getTitleColor() {
		return titleColor;
	}
}
