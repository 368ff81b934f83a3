/*
 * Disables itself on countDown() and reports the remaining seconds once per second through a
 * main-looper Handler, then enables itself again when the count runs out. With a count of 3 the
 * listener hears 3 at once, then 2 and 1 a second apart, and onCountDownFinished a second later.
 */
package com.dravebex.lottery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.dravebex.lottery.activity.R;

/**
 * 获取验证码按钮：countDown()后不可点击，每秒倒数一次（count_down_seconds，默认60秒），结束后恢复可点击
 */
public class CountDownButton extends Button {

	private final int seconds;
	private int remaining;
	private CountDownDelegateListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			remaining--;
			if (remaining > 0) {
				if (listener != null) {
					listener.onCountDown(remaining);
				}
				handler.postDelayed(this, 1000);
			} else {
				// With a count of 0 or less the first tick lands here, one second after countDown.
				setEnabled(true);
				if (listener != null) {
					listener.onCountDownFinished();
				}
			}
		}
	};

	public CountDownButton(Context context) {
		this(context, null);
	}

	public CountDownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton);
		// Read once here, so the count stays fixed for the button's life.
		seconds = a.getInt(R.styleable.CountDownButton_count_down_seconds, 60);
		a.recycle();
	}

	public void setOnCountListener(CountDownDelegateListener listener) {
		this.listener = listener;
	}

	/** 开始倒计时：先报告总秒数，之后每秒报告剩余秒数 */
	public void countDown() {
		// Drops a pending tick from an earlier call, so a restart begins again at the full count
		// instead of running two chains.
		handler.removeCallbacks(tick);
		setEnabled(false);
		remaining = seconds;
		if (listener != null) {
			listener.onCountDown(remaining);
		}
		handler.postDelayed(tick, 1000);
	}

	public interface CountDownDelegateListener {
		void onCountDown(int seconds);

		void onCountDownFinished();
	}
}
