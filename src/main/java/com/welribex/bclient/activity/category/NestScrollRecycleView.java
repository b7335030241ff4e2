/*
 * A RecyclerView nested in another list that, once given that parent, asks it not to intercept
 * touches on every dispatched event, touch and scroll. Gestures inside it then scroll this inner
 * list instead of the outer one.
 */
package com.welribex.bclient.activity.category;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestScrollRecycleView extends RecyclerView {
    /**
     * Null until setParentRecycleView is called; without a parent this behaves as a plain
     * RecyclerView.
     */
    RecyclerView parentRecycleView;

    public NestScrollRecycleView(Context context) {
        this(context, null);
    }

    public NestScrollRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestScrollRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (parentRecycleView != null) {
            parentRecycleView.requestDisallowInterceptTouchEvent(true);
        }
        super.onScrolled(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (parentRecycleView != null) {
            parentRecycleView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is repeated on each event because a parent clears it when a new gesture
        // begins.
        if (parentRecycleView != null) {
            parentRecycleView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setParentRecycleView(RecyclerView parentRecycleView) {
        this.parentRecycleView = parentRecycleView;
    }
}
