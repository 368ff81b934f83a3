/*
 * Turns clicks on one view into single- or double-click callbacks. A first click starts a thread
 * that waits 350 ms and then posts a message. That message reports a single click only if no
 * second click came in between. A second click inside the window reports a double click at once.
 */
package com.dravebex.lottery.activity.info;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 
 * 控制Click事件
 * 
 **/

public class DoubleClick {

	/**
	 * 注册一个Click监听
	 * 
	 * @param view
	 * @param listener
	 */
	public static void registerDoubleClickListener(final View view,
			final OnDoubleClickListener listener) {

		if (null != listener) {

			view.setOnClickListener(new View.OnClickListener() {
				// 设置单击和双击的点击间隔范围
				private static final int DOUBLE_CLICK_TIME = 350;

				boolean flag = true;
				int clicks; // 单击的序号，双击后旧的等待线程不再触发单击
				// Built when the listener is registered, so registration must run on a thread with
				// a Looper, and both callbacks then run on that thread.
				Handler handler = new Handler() {

					@Override
					public void handleMessage(Message msg) {

						// Example: clicks at 0 and 200 ms give a double click; a new click at 300
						// ms makes clicks 2, so the message posted at 350 ms carrying 1 is
						// dropped.
						if (!flag && msg.arg1 == clicks) {// 如果是双击，flag将被设置成true
							flag = true;
							listener.OnSingleClick((View) msg.obj);
						}

					}

				};

				@Override
				public void onClick(final View v) {
					if (flag) {
						flag = false;
						final int click = ++clicks;
						new Thread() {

							@Override
							public void run() {

								try {
									Thread.sleep(DOUBLE_CLICK_TIME);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								Message msg = handler.obtainMessage();
								msg.obj = v;
								msg.arg1 = click;
								handler.sendMessage(msg);
							};
						}.start();
					} else {
						flag = true;
						listener.OnDoubleClick(v);
					}
				}
			});
		}
	}
}
