/*
 * AsyncTask that scrolls a StickyListHeadersListView back up one row at a time. onPreExecute
 * records the first visible position on the UI thread. The background loop then publishes each
 * position down to the target, sleeping between steps, and onProgressUpdate selects each one on
 * the UI thread.
 */
package com.dravebex.lottery.activity.info;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.dravebex.lottery.sticky.StickyListHeadersListView;

/**
 * 双击标题回到列表顶部：从当前第一个可见位置逐行滚回 execute 给的位置，每步间隔 time 毫秒。
 */
public class GoTopTask extends AsyncTask<Integer, Integer, Void> {

	private final int time;
	private final StickyListHeadersListView list;
	private int from;

	public GoTopTask(int time, StickyListHeadersListView list) {
		this.time = time;
		this.list = list;
	}

	@Override
	protected void onPreExecute() {
		from = list.getFirstVisiblePosition();
	}

	@Override
	protected Void doInBackground(Integer... top) {
		// For example, from 5 with execute(0), it selects 5, 4, 3, 2, 1 and 0, taking six steps of
		// time ms each. If the target is below the list position already shown, that is, a larger
		// index than from, nothing happens.
		for (int position = from; position >= top[0]; position--) {
			publishProgress(position);
			SystemClock.sleep(time);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... position) {
		list.setSelection(position[0]);
	}
}
