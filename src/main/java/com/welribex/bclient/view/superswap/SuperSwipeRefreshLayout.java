/*
 * Custom ViewGroup that places the first child other than its two containers (the target) between
 * a header above and a footer below, and shifts them by pullDistance and pushDistance. A touch
 * becomes a drag only after it passes the touch slop in a direction the target cannot scroll.
 * movePull and movePush then turn half the finger travel into a distance, report it and request
 * layout. On release, a drag beyond the trigger height calls setRefreshing(true) or
 * setLoadMore(true), which hold the panel open and notify the listener; a shorter drag collapses.
 * While refreshing or loading, touches are left to the target until the caller clears the state.
 */
package com.welribex.bclient.view.superswap;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载布局：包住一个可滚动的子控件（XML 中的第一个子控件）。
 * 子控件滚到顶后继续下拉露出头部，超过头部高度松手即开始刷新；滚到底后继续上拉露出底部，超过底部高度松手即开始加载。
 * 刷新、加载结束后由调用方 setRefreshing(false) / setLoadMore(false) 收起。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * Finger travel is halved: a 200px drag moves the panel 100px.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Fallback trigger, in dp, used while the header or footer measures 0 tall.
     */
    private static final int DEFAULT_TRIGGER_DP = 50;

    private final FrameLayout headerContainer;
    private final FrameLayout footerContainer;
    /**
     * Cached on first lookup; later changes to the children do not update it.
     */
    private View target;
    private boolean targetScrollWithLayout = true;

    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;

    /**
     * While either flag is set, touch handling is off and the panel stays open at its trigger
     * height.
     */
    private boolean refreshing;
    private boolean loadMore;
    /**
     * Push-to-load is possible only while a footer view is set.
     */
    private boolean hasFooter;
    /**
     * Pixel offsets of header and footer from their hidden positions; onLayout reads both.
     */
    private int pullDistance;
    private int pushDistance;
    /**
     * Whether the current drag has passed the trigger height; release uses this to choose between
     * starting and collapsing.
     */
    private boolean pullBeyond;
    private boolean pushBeyond;

    private final int touchSlop;
    private final int defaultTrigger;
    private float initialY;
    private float lastY;
    private boolean beingDragged;
    /**
     * Direction fixed when the drag begins: true for pulling down toward the header.
     */
    private boolean dragDown;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Example: density 3 gives a 150px fallback trigger.
        defaultTrigger = (int) (DEFAULT_TRIGGER_DP * context.getResources().getDisplayMetrics().density);
        headerContainer = new FrameLayout(context);
        footerContainer = new FrameLayout(context);
        // The containers are added first, so children from XML follow them and getTarget finds the
        // content after them.
        addView(headerContainer);
        addView(footerContainer);
        setWillNotDraw(false);
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        /**
         * pullDown 为 true 表示已拉过触发距离，松手即刷新
         */
        void onPullStateChanged(boolean pullDown);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPullDistance(int distance);

        /**
         * pullDown 为 true 表示已推过触发距离，松手即加载
         */
        void onPullStateChanged(boolean pullDown);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        this.pushLoadMoreListener = listener;
    }

    public void setHeaderView(View header) {
        headerContainer.removeAllViews();
        if (header != null) {
            headerContainer.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    public void setFooterView(View footer) {
        footerContainer.removeAllViews();
        // Records whether a footer view was given, whatever the container's measured height.
        hasFooter = footer != null;
        if (footer != null) {
            footerContainer.addView(footer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    /**
     * Also clears loadMore and pushDistance without calling the listener.
     */
    public void removeFooterView() {
        footerContainer.removeAllViews();
        hasFooter = false;
        pushDistance = 0;
        loadMore = false;
        requestLayout();
    }

    public void setHeaderViewBackgroundColor(int color) {
        headerContainer.setBackgroundColor(color);
    }

    /**
     * 下拉时内容是否跟着头部一起下移
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * true：展开头部并通知 onRefresh；false：收起头部
     */
    public void setRefreshing(boolean refreshing) {
        // Only a change from false to true expands and notifies, so repeated true calls fire
        // onRefresh once; the panel opens to the header's measured height, or to the fallback if
        // that is 0.
        if (refreshing && !this.refreshing) {
            this.refreshing = true;
            pullDistance = triggerHeight(headerContainer);
            requestLayout();
            if (pullRefreshListener != null) {
                pullRefreshListener.onRefresh();
            }
        } else if (!refreshing) {
            this.refreshing = false;
            pullDistance = 0;
            pullBeyond = false;
            requestLayout();
        }
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * true：展开底部并通知 onLoadMore；false：收起底部
     */
    public void setLoadMore(boolean loadMore) {
        // With no footer, a true call does nothing.
        if (loadMore && !this.loadMore && hasFooter) {
            this.loadMore = true;
            pushDistance = triggerHeight(footerContainer);
            requestLayout();
            if (pushLoadMoreListener != null) {
                pushLoadMoreListener.onLoadMore();
            }
        } else if (!loadMore) {
            this.loadMore = false;
            pushDistance = 0;
            pushBeyond = false;
            requestLayout();
        }
    }

    private int triggerHeight(View container) {
        int height = container.getMeasuredHeight();
        // Example: a header measured 0 tall, whether empty or not yet measured, falls back to
        // defaultTrigger.
        return height > 0 ? height : defaultTrigger;
    }

    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerContainer && child != footerContainer) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes whatever the measure mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        View child = getTarget();
        if (child != null) {
            // The target gets exactly the padded area; Math.max avoids a negative spec when
            // padding exceeds the height.
            child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(contentHeight, 0), MeasureSpec.EXACTLY));
        }
        // Header and footer are measured at full width and their natural height, and that height
        // becomes the trigger distance.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerContainer.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), unspecified);
        footerContainer.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), unspecified);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        // Example: pulled 80px with scroll-with-layout gives +80, pushed 60px gives -60; with
        // scroll-with-layout off the target stays still during pulls but still moves during
        // pushes.
        int targetOffset = (targetScrollWithLayout ? pullDistance : 0) - pushDistance;
        View child = getTarget();
        if (child != null) {
            child.layout(left, top + targetOffset, left + width, top + targetOffset + height);
        }
        int headerHeight = headerContainer.getMeasuredHeight();
        // Header bottom sits at top + pullDistance, so at 0 the header lies wholly above the
        // content area.
        headerContainer.layout(left, top + pullDistance - headerHeight, left + width, top + pullDistance);
        int footerHeight = footerContainer.getMeasuredHeight();
        // Footer top rises from the bottom edge by pushDistance, so at 0 it lies just below.
        int footerTop = top + height - pushDistance;
        footerContainer.layout(left, footerTop, left + width, footerTop + footerHeight);
    }

    private boolean canChildScrollUp() {
        View child = getTarget();
        // Direction -1 asks whether the target can still scroll toward its top, meaning content
        // remains above.
        return child != null && ViewCompat.canScrollVertically(child, -1);
    }

    private boolean canChildScrollDown() {
        View child = getTarget();
        return child != null && ViewCompat.canScrollVertically(child, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, busy or without content, never intercept, so touches stay with the
        // children.
        if (!isEnabled() || refreshing || loadMore || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                lastY = initialY;
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                // A downward move past the slop with the target at its top claims the gesture as a
                // pull; an upward one with the target at its bottom claims it as a push, but only
                // with a footer.
                if (dy > touchSlop && !canChildScrollUp()) {
                    beingDragged = true;
                    dragDown = true;
                } else if (dy < -touchSlop && hasFooter && !canChildScrollDown()) {
                    beingDragged = true;
                    dragDown = false;
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the target; it then arrives in
        // onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || loadMore || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                // Consumes the down so that later moves arrive here when no child takes the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down's initialY and scaled by DRAG_RATE.
                int distance = (int) ((ev.getY() - initialY) * DRAG_RATE);
                if (!beingDragged) {
                    float moved = ev.getY() - initialY;
                    if (moved > touchSlop && !canChildScrollUp()) {
                        beingDragged = true;
                        dragDown = true;
                    } else if (moved < -touchSlop && hasFooter && !canChildScrollDown()) {
                        beingDragged = true;
                        dragDown = false;
                    } else {
                        // Below the slop, or in a direction the target can still scroll: consume
                        // the move without moving the panel.
                        return true;
                    }
                }
                if (dragDown) {
                    // Negative distances clamp to 0, so dragging back past the start leaves the
                    // panel closed rather than reversed.
                    movePull(Math.max(distance, 0));
                } else {
                    movePush(Math.max(-distance, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // Release acts on the state from the last move: beyond the trigger it starts
                // refresh or load, otherwise it collapses to 0.
                if (dragDown) {
                    if (pullBeyond) {
                        setRefreshing(true);
                    } else {
                        setRefreshing(false);
                    }
                } else {
                    if (pushBeyond) {
                        setLoadMore(true);
                    } else {
                        setLoadMore(false);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void movePull(int distance) {
        pullDistance = distance;
        // Strictly greater: reaching exactly the header height does not count as beyond.
        boolean beyond = distance > triggerHeight(headerContainer);
        if (pullRefreshListener != null) {
            pullRefreshListener.onPullDistance(distance);
            // The state change is reported only when the trigger is crossed, not on every move.
            if (beyond != pullBeyond) {
                pullRefreshListener.onPullStateChanged(beyond);
            }
        }
        // Updated even without a listener so the release decision stays correct.
        pullBeyond = beyond;
        requestLayout();
    }

    private void movePush(int distance) {
        pushDistance = distance;
        boolean beyond = distance > triggerHeight(footerContainer);
        if (pushLoadMoreListener != null) {
            pushLoadMoreListener.onPullDistance(distance);
            if (beyond != pushBeyond) {
                pushLoadMoreListener.onPullStateChanged(beyond);
            }
        }
        pushBeyond = beyond;
        requestLayout();
    }
}
