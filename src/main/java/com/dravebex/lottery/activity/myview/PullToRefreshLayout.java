/*
 * RelativeLayout that positions its three children by hand, so the list can be pulled down to
 * reveal the head or up to reveal the tail. dispatchTouchEvent watches vertical drags. Once the
 * list reports it is at an edge, pull turns half of each finger move into pullDownY or pullUpY,
 * and onLayout shifts the children by their difference. The state field moves through INIT, a
 * RELEASE_ state, REFRESHING or LOADING with the listener called, and DONE while the result shows.
 * The owner must call refreshFinish or loadmoreFinish after each callback, because drags are
 * ignored until the delayed reset returns the state to INIT.
 */
package com.dravebex.lottery.activity.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;

/**
 * 下拉刷新、上拉加载的布局，三个子 View 依次为：刷新头（refresh_head）、实现 Pullable 的列表、加载尾（load_more）。
 * 列表到顶时下拉露出头，拉过头的高度松手就刷新（onRefresh）；到底时上拉露出尾，拉过尾的高度松手就加载（onLoadMore）。
 * 完成后调 refreshFinish / loadmoreFinish：显示结果，一秒后头、尾收回。
 */
public class PullToRefreshLayout extends RelativeLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/** refreshFinish / loadmoreFinish 的结果 */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	/**
	 * Values of state. Only INIT and the two RELEASE_ states accept dragging.
	 */
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;
	/** 手指移动的距离与拉出的距离之比 */
	private static final float RATIO = 2;
	/** 结果显示多久后收回，毫秒 */
	private static final int RESULT_TIME = 1000;

	private final int touchSlop;
	private int state = INIT;
	private OnRefreshListener onRefreshListener;
	private float downY, lastY;
	/**
	 * True once this gesture has started moving the head or tail. From then on, every event is
	 * consumed here, and the list has already been sent a cancel.
	 */
	private boolean pulling;
	private float pullDownY; // 头拉出的高度
	private float pullUpY; // 尾拉出的高度
	private View refreshView, pullableView, loadmoreView;
	private View pullIcon, refreshingIcon, pullupIcon, loadingIcon;
	private ImageView stateIv, loadstateIv;
	private TextView stateTv, loadstateTv;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void refreshFinish(int result) {
		showResult(refreshingIcon, stateIv, result == SUCCEED ? R.drawable.refresh_succeed : R.drawable.refresh_failed,
				stateTv, result == SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
	}

	public void loadmoreFinish(int result) {
		showResult(loadingIcon, loadstateIv, result == SUCCEED ? R.drawable.load_succeed : R.drawable.load_failed,
				loadstateTv, result == SUCCEED ? R.string.load_succeed : R.string.load_fail);
	}

	/**
	 * Setting DONE stops pull from acting until the delayed reset below. The progress icon's
	 * animation is cleared before the icon is hidden.
	 */
	private void showResult(View progress, ImageView resultIcon, int icon, TextView resultText, int text) {
		progress.clearAnimation();
		progress.setVisibility(GONE);
		resultIcon.setImageResource(icon);
		resultIcon.setVisibility(VISIBLE);
		resultText.setText(text);
		state = DONE;
		// After RESULT_TIME, both offsets return to 0 and the head and tail collapse on the next
		// layout. The reset is not animated.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				pullDownY = 0;
				pullUpY = 0;
				changeState(INIT);
				requestLayout();
			}
		}, RESULT_TIME);
	}

	/**
	 * INIT resets the arrows and texts of both head and tail. Every other state changes only the
	 * side it belongs to.
	 */
	private void changeState(int to) {
		state = to;
		switch (to) {
		case INIT:
			stateIv.setVisibility(GONE);
			stateTv.setText(R.string.pull_to_refresh);
			pullIcon.clearAnimation();
			pullIcon.setVisibility(VISIBLE);
			loadstateIv.setVisibility(GONE);
			loadstateTv.setText(R.string.pullup_to_load);
			pullupIcon.clearAnimation();
			pullupIcon.setVisibility(VISIBLE);
			break;
		case RELEASE_TO_REFRESH:
			stateTv.setText(R.string.release_to_refresh);
			// The reversing animation flips the arrow to show that releasing will now refresh.
			pullIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.reverse_anim));
			break;
		case REFRESHING:
			stateTv.setText(R.string.refreshing);
			showProgress(pullIcon, refreshingIcon);
			break;
		case RELEASE_TO_LOAD:
			loadstateTv.setText(R.string.release_to_load);
			pullupIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.reverse_anim));
			break;
		case LOADING:
			loadstateTv.setText(R.string.loading);
			showProgress(pullupIcon, loadingIcon);
			break;
		default:
			break;
		}
	}

	private void showProgress(View arrow, View progress) {
		arrow.clearAnimation();
		arrow.setVisibility(INVISIBLE);
		progress.setVisibility(VISIBLE);
		progress.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotating));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			lastY = downY;
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves smaller than the touch slop, before a pull has started, are left entirely to
			// the list, so taps and clicks still reach it.
			if (!pulling && Math.abs(ev.getY() - downY) < touchSlop) {
				break;
			}
			// Each move is halved: a finger travelling 120 px since the last event moves the head
			// 60 px. lastY is updated even when pull declines, so a later pull starts from the
			// finger's current position.
			float dy = (ev.getY() - lastY) / RATIO;
			lastY = ev.getY();
			if (pull(dy)) {
				if (!pulling) {
					pulling = true;
					// The list receives a cancel once, so it stops its own scroll or press
					// handling for this gesture. The pull's own moves are never passed to it.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel); // 列表不再处理这次手势
					cancel.recycle();
				}
				requestLayout();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Without a pull, the lift goes to the list normally, so clicks still work.
			if (pulling) {
				release();
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 列表到顶时拉出头、到底时拉出尾；返回这一下是否在拉 */
	private boolean pull(float dy) {
		if (state != INIT && state != RELEASE_TO_REFRESH && state != RELEASE_TO_LOAD) {
			return false; // 刷新、加载中或正在显示结果
		}
		Pullable pullable = (Pullable) pullableView;
		int to;
		// While the head shows, every move adjusts it, including upward moves that shrink it back
		// to 0. A new downward pull starts only when no tail is showing and the list is at its
		// top. For example, with an 80 px head, pullDownY 80 gives RELEASE_TO_REFRESH, and
		// dropping back to 79 gives INIT.
		if (pullDownY > 0 || pullUpY == 0 && dy > 0 && pullable.canPullDown()) {
			pullDownY = Math.max(0, pullDownY + dy);
			to = pullDownY >= refreshView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT;
		} else if (pullUpY > 0 || dy < 0 && pullable.canPullUp()) {
			// dy is negative when the finger moves up, so subtracting it makes pullUpY grow.
			pullUpY = Math.max(0, pullUpY - dy);
			to = pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT;
		} else {
			return false;
		}
		// The state changes only on transitions, so the arrow animation is not restarted on every
		// move.
		if (to != state) {
			changeState(to);
		}
		return true;
	}

	/** 松手：拉过了就停在头（尾）的高度并回调，否则收回 */
	private void release() {
		if (state == RELEASE_TO_REFRESH) {
			// Snaps the head to exactly its own height, so it stays fully visible while the
			// refresh runs.
			pullDownY = refreshView.getMeasuredHeight();
			changeState(REFRESHING);
			if (onRefreshListener != null) {
				onRefreshListener.onRefresh(this);
			}
		} else if (state == RELEASE_TO_LOAD) {
			pullUpY = loadmoreView.getMeasuredHeight();
			changeState(LOADING);
			if (onRefreshListener != null) {
				onRefreshListener.onLoadMore(this);
			}
		} else {
			// Below the threshold, the offsets simply return to 0 and the children snap back.
			pullDownY = 0;
			pullUpY = 0;
		}
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The children and icons are looked up once, on the first layout. The head and tail
		// layouts must contain these ids, and changeState relies on them being set.
		if (refreshView == null) {
			refreshView = getChildAt(0);
			pullableView = getChildAt(1);
			loadmoreView = getChildAt(2);
			pullIcon = findViewById(R.id.pull_icon);
			refreshingIcon = findViewById(R.id.refreshing_icon);
			stateIv = (ImageView) findViewById(R.id.state_iv);
			stateTv = (TextView) findViewById(R.id.state_tv);
			pullupIcon = findViewById(R.id.pullup_icon);
			loadingIcon = findViewById(R.id.loading_icon);
			loadstateIv = (ImageView) findViewById(R.id.loadstate_iv);
			loadstateTv = (TextView) findViewById(R.id.loadstate_tv);
		}
		// For example, pullDownY 60 with an 80 px head puts the list top at 60 and the head from
		// -20 to 60. pullUpY 50 moves the top to -50, bringing the tail up into view.
		int top = (int) (pullDownY - pullUpY);
		int bottom = top + pullableView.getMeasuredHeight();
		refreshView.layout(0, top - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), top);
		pullableView.layout(0, top, pullableView.getMeasuredWidth(), bottom);
		loadmoreView.layout(0, bottom, loadmoreView.getMeasuredWidth(), bottom + loadmoreView.getMeasuredHeight());
	}
}
