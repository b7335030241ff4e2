/*
 * onInterceptTouchEvent records the down point and the row under it, and takes over the gesture
 * once movement is mostly horizontal. onTouchEvent then scrolls that row's own content, clamped to
 * 0..rightViewWidth, and on release snaps it fully open or shut. touchedRow, openRow and swiping
 * are shared between the two handlers.
 */
package com.velrorio.pay.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 可左滑的列表：每行右侧有一块宽 getRightViewWidth() 的区域（行布局中放在内容右边、屏幕之外），
 * 左滑超过一半时整块露出，否则收回。同一时刻只有一行是展开的，reset() 把它收回。
 */
public class SwipeListView extends ListView {

    /** 右侧区域的默认宽度（dp） */
    private static final int DEFAULT_RIGHT_WIDTH_DP = 72;

    /**
     * 72dp converted to pixels once at construction, e.g. 216px at density 3.
     */
    private final int rightViewWidth;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;
    private View touchedRow;
    private View openRow;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rightViewWidth = DipUtils.dip2px(context, DEFAULT_RIGHT_WIDTH_DP);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 每行右侧区域的宽度（像素） */
    public int getRightViewWidth() {
        return rightViewWidth;
    }

    /** 收回展开的行 */
    public void reset() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
        swiping = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = pointToPosition((int) downX, (int) downY);
                // pointToPosition gives an adapter position, so subtracting the first visible
                // position turns it into a child index; a point outside any row leaves touchedRow
                // null and onTouchEvent falls back to plain list handling.
                touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                // Touching a different row, or empty space, closes the open one first.
                if (openRow != null && openRow != touchedRow) {
                    reset();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalSwipe(ev)) {
                    swiping = true;
                    // Returning true routes the rest of the gesture to this list's onTouchEvent
                    // instead of the row's children.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchedRow == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (swiping || isHorizontalSwipe(ev)) {
                    swiping = true;
                    // Dragging the already open row starts from fully open: with width 216, moving
                    // the finger 100px right gives 216 - 100 = 116.
                    int base = touchedRow == openRow ? rightViewWidth : 0;
                    int scroll = (int) (base + downX - ev.getX());
                    // Clamped so the row never scrolls right of its rest position nor past the
                    // strip width.
                    touchedRow.scrollTo(Math.max(0, Math.min(rightViewWidth, scroll)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Snaps open past half the strip: with 216px, a drag to 120 exceeds 108 and
                    // opens, while 100 closes.
                    if (touchedRow.getScrollX() > rightViewWidth / 2) {
                        touchedRow.scrollTo(rightViewWidth, 0);
                        openRow = touchedRow;
                    } else {
                        touchedRow.scrollTo(0, 0);
                        if (openRow == touchedRow) {
                            openRow = null;
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // Both must hold, past the touch slop and more sideways than vertical, so vertical scrolls
        // stay with the list.
        return dx > touchSlop && dx > dy;
    }
}
