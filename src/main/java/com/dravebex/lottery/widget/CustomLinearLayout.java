/*
 * A layout that blocks its parent from intercepting touches while the finger moves or after a long
 * press, and lifts that block on up or cancel. Every event it is offered also goes to a
 * GestureDetector. That detector's YScrollDetector reports true only for a long or fast, mostly
 * vertical upward fling. That result makes this layout intercept, and otherwise the LinearLayout
 * default decides.
 */
package com.dravebex.lottery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout{
	
	
	/**
	 * Distances are in pixels and velocities in pixels per second, as GestureDetector passes them
	 * to onFling.
	 */
	final int FLING_MIN_DISTANCE_X = 50;// 移动最小距离
	final int FLING_MIN_VELOCITY_X = 10; // 移动最小速度

	final int FLING_MIN_DISTANCE_Y = 150;// 移动最小距离
	final int FLING_MIN_VELOCITY_Y = 100; // 移动最小速度
	
	
	private GestureDetector mGestureDetector;
    OnTouchListener mGestureListener;
    
	public CustomLinearLayout(Context context) {
		super(context);
        // All three constructors build the same detector and disable the fading edge, so a change
        // here must be made in each.
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        this.setFadingEdgeLength(0);
	}
	
	public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        this.setFadingEdgeLength(0);
    }
	
	public CustomLinearLayout(Context context, AttributeSet attrs,int defStyleAttr){
		super(context, attrs, defStyleAttr);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
        this.setFadingEdgeLength(0);
	}


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        ViewParent parent = getParent();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
            	// While moving, no ancestor can take the gesture over. The flag stays set until
            	// the up or cancel case below clears it.
            	parent.requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            	parent.requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }

        // The detector sees every event, so an upward fling is taken from the children.
        return mGestureDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }
	
	
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			//向左滑动
			if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE_X && Math.abs(velocityX) > FLING_MIN_VELOCITY_X) {
				return false;
			}
			 //向上滑动距离和速度不足
			if (e1.getY() - e2.getY() <  FLING_MIN_DISTANCE_Y && Math.abs(velocityY) <  FLING_MIN_VELOCITY_Y) {
				return false;
			}
			// The fling is rejected when leftward travel exceeds upward travel, or when horizontal
			// speed beats vertical speed.
			if(e1.getX() - e2.getX() > e1.getY() - e2.getY() || Math.abs(velocityX) > Math.abs(velocityY)){
            	return false;
			}
			return true;
		}
		
		@Override  
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
			// A long press also blocks ancestor interception. onInterceptTouchEvent clears the
			// block again on up or cancel.
			CustomLinearLayout.this.getParent().requestDisallowInterceptTouchEvent(true);
		}
	}
}
