/*
 * A ScrollView that hands a touch gesture to itself only when the move is more vertical than
 * horizontal, leaving horizontal swipes to its child views.
 */
package com.welribex.bclient.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private GestureDetector gestureDetector;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new YScrollDetector());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both must agree; because of short-circuiting the detector is fed only events for which
        // the ScrollView itself would already intercept.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    // 仅在纵向滑动距离大于横向时拦截
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // For example, distanceX 3 and distanceY 10 count as vertical and return true.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

}
