/*
 * Adapts any View into a RefreshFooter so the refresh layout can host it as a load-more footer.
 * Most callbacks are empty, so the wrapped view is not notified of pulling, releasing, state
 * changes or finishing. onFinish returns 0 and setLoadmoreFinished returns false. getSpinnerStyle
 * works out the style from the view's layout params on first call and caches it. onInitialized
 * passes the background color from those same params to the kernel.
 */
package com.scwang.smartrefresh.layout.impl;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshFooterWrapper implements RefreshFooter {

    private View view;
    /**
     * Cache for getSpinnerStyle. It is null until the first call and then stays fixed, so later
     * changes to the view's layout params are not picked up.
     */
    private SpinnerStyle spinnerStyle;

    public RefreshFooterWrapper(View wrapper) {
        this.view = wrapper;
    }

    @NonNull
    @Override
    public View getView() {
        return view;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        if (spinnerStyle != null) {
            return spinnerStyle;
        }
        // Resolution order: an explicit spinnerStyle in SmartRefreshLayout.LayoutParams wins;
        // otherwise a height of exactly 0 gives Scale, and anything else gives Translate. That
        // includes WRAP_CONTENT (-2), MATCH_PARENT (-1) and a view with no layout params at all.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof SmartRefreshLayout.LayoutParams) {
            spinnerStyle = ((SmartRefreshLayout.LayoutParams) lp).spinnerStyle;
            if (spinnerStyle != null) {
                return spinnerStyle;
            }
        }
        if (lp != null && lp.height == 0) {
            spinnerStyle = SpinnerStyle.Scale;
        } else {
            spinnerStyle = SpinnerStyle.Translate;
        }
        return spinnerStyle;
    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int footerHeight, int maxDragHeight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only SmartRefreshLayout.LayoutParams carry backgroundColor. With any other params type,
        // no background request is made.
        if (lp instanceof SmartRefreshLayout.LayoutParams) {
            kernel.requestDrawBackgoundForFooter(((SmartRefreshLayout.LayoutParams) lp).backgroundColor);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setLoadmoreFinished(boolean noMoreData) {
        return false;
    }

    @Override
    public void onLoadmoreReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onPullReleasing(float percent, int offset, int footerHeight, int maxDragHeight) {

    }

}
