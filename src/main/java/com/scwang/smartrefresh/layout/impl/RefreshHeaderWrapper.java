/*
 * Adapts any View into a RefreshHeader so the refresh layout can host it as a pull-to-refresh
 * header. Pull, release, state and finish callbacks are empty, and onFinish returns 0, so the
 * wrapped view is not animated by the layout. getSpinnerStyle works out the style from the view's
 * layout params on first call and caches it. onInitialized passes the background color from those
 * params to the kernel.
 */
package com.scwang.smartrefresh.layout.impl;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshHeaderWrapper implements RefreshHeader {

    private View view;
    /**
     * Cache for getSpinnerStyle. It is null until the first call and then stays fixed for the life
     * of this wrapper.
     */
    private SpinnerStyle spinnerStyle;

    public RefreshHeaderWrapper(View wrapper) {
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
        // An explicit spinnerStyle in SmartRefreshLayout.LayoutParams takes priority over the
        // height rule below.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof SmartRefreshLayout.LayoutParams) {
            spinnerStyle = ((SmartRefreshLayout.LayoutParams) lp).spinnerStyle;
            if (spinnerStyle != null) {
                return spinnerStyle;
            }
        }
        // Unlike the footer, which picks Scale for height 0, the header picks Scale only for
        // MATCH_PARENT (-1). For example, a height of 0 or WRAP_CONTENT, or missing layout params,
        // all give Translate.
        if (lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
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
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onRefreshReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Skipped unless the view carries SmartRefreshLayout.LayoutParams. The header calls
        // requestDrawBackgoundForHeader where the footer calls requestDrawBackgoundForFooter.
        if (lp instanceof SmartRefreshLayout.LayoutParams) {
            kernel.requestDrawBackgoundForHeader(((SmartRefreshLayout.LayoutParams) lp).backgroundColor);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onPullingDown(float percent, int offset, int headHeight, int maxDragHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int headHeight, int maxDragHeight) {

    }

}
