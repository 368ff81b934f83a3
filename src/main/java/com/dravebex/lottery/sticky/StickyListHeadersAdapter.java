package com.dravebex.lottery.sticky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 分组列表的适配器：相邻的、分组日期相同的行归在同一个头下。
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/** 第 position 行所在分组的头 */
	View getHeaderView(int position, View convertView, ViewGroup parent);

	/** 第 position 行的分组日期 */
	String getHeaderDate(int position);
}
