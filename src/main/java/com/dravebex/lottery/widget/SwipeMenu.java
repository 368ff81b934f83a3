/*
 * Holds one swipe menu's items in order; SwipeMenuListView lays them out left to right in that
 * order.
 */
package com.dravebex.lottery.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行左滑后露出的菜单，由 {@link SwipeMenuCreator} 填入菜单项。
 */
public class SwipeMenu {

	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	List<SwipeMenuItem> getMenuItems() {
		return items;
	}
}
