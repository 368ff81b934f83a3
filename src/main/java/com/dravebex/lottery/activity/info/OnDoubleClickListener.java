/*
 * Callbacks DoubleClick invokes: one after a lone click, one when a second click follows within
 * 350 ms.
 */
package com.dravebex.lottery.activity.info;

import android.view.View;

public interface OnDoubleClickListener {
    //单击
	public abstract void OnSingleClick(View v);
	//双击
	public abstract void OnDoubleClick(View v);
}
