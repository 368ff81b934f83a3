/*
 * A SwipeRefreshLayout that stops intercepting once the finger has moved far enough sideways from
 * its down point, so horizontally scrolling children keep the gesture. Otherwise the stock refresh
 * handling decides.
 */
package com.dravebex.lottery.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.dravebex.lottery.util.LogUtils;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    private float preX;
    private int scaleTouchSlop;

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        scaleTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LogUtils.i("scaleTouchSlop: " + scaleTouchSlop);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // preX holds the down position, so each move is measured from there and not from
                // the previous move.
                preX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float distanceX = Math.abs(moveX - preX);
                LogUtils.i("scaleTouchSlop move: distanceX:" + distanceX + "=(moveX:" + moveX + " - preX:" + preX + ") , scaleTouchSlop:" +
                        scaleTouchSlop);
                LogUtils.i("scaleTouchSlop distanceX:------------------------- " + distanceX);
                // The limit is the system touch slop plus 60px. With a slop of 24, any sideways
                // travel over 84px returns false on that move.
                if (distanceX > (scaleTouchSlop + 60))
                    return false;
                break;
        }
        LogUtils.i("scaleTouchSlop super.onInterceptTouchEvent(ev): " + super.onInterceptTouchEvent(ev));
        return super.onInterceptTouchEvent(ev);
    }

}
