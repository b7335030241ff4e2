/*
 * Builds a row of title views and an optional indicator from a CommonNavigatorAdapter and keeps
 * them in step with pager events. init() rebuilds the view tree: either a full-width container, or
 * a HorizontalScrollView holding content sized to its titles. onLayout then records each title's
 * bounds and hands them to the indicator. onPageScrolled, onPageSelected and
 * onPageScrollStateChanged forward pager events, while lastPosition and lastPositionOffset
 * remember the latest scroll so a relayout can put the indicator back in the same place.
 * adjustMode must be set before init() runs, since only init() reads it.
 */
package com.welribex.bclient.view.indicator;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航栏：一排标题加一个指示物。adjustMode 为 true 时标题平分宽度，否则按内容宽度排列并可横向滚动。
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    /**
     * Bounds of each title, rebuilt on every layout; the same list instance is passed to the
     * indicator each time, so an indicator that keeps the reference sees it cleared and refilled
     * on later layouts.
     */
    private final List<Rect> positions = new ArrayList<>();
    /**
     * Index of the selected page; init() reads it to mark the initial selection, so a selection
     * made before init() still takes effect.
     */
    private int currentIndex;
    /**
     * Latest scroll position and fraction, replayed to the indicator after each layout; reset to
     * currentIndex and 0 when scrolling goes idle.
     */
    private int lastPosition;
    private float lastPositionOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Rebuilds only if the navigator already has a parent; otherwise the build waits for
     * MagicIndicator.setNavigator, which calls init().
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (getParent() != null) {
            init();
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Returns null before init() or for an index outside the built titles; titles skipped in
     * init() shift later children, so this index can differ from the adapter's index.
     */
    public IPagerTitleView getPagerTitleView(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        return (IPagerTitleView) titleContainer.getChildAt(index);
    }

    /**
     * 按适配器建立标题和指示物，由 MagicIndicator 在挂上导航栏时调用
     */
    void init() {
        // Clears old children and stale bounds so a repeated init() starts from an empty tree.
        removeAllViews();
        positions.clear();
        FrameLayout content = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // In adjust mode the titles fill the width; otherwise the content wraps the titles inside
        // a scroll view with fillViewport, so a short row still stretches to the visible width.
        if (adjustMode) {
            content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // With no adapter, the empty frame is still installed.
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            // Adapter results that are not Views, including null, are skipped and take no slot in
            // the row.
            if (!(title instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams lp;
            if (adjustMode) {
                // Zero width with weight 1 splits the row equally among the titles.
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            titleContainer.addView((View) title, lp);
            // Initial selection compares currentIndex with the adapter index i.
            if (i == currentIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        indicator = adapter.getIndicator(getContext());
        // Added after the titles into the same frame, so the indicator is drawn over them and
        // covers the full frame.
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        // Bounds are re-read after every layout because title widths can change; they are relative
        // to titleContainer, which sits at the origin of the frame the indicator fills.
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            positions.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            // Replays the last known scroll with 0 as the pixel offset, so the indicator is placed
            // against the fresh bounds.
            indicator.onPageScrolled(lastPosition, lastPositionOffset, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        lastPosition = position;
        lastPositionOffset = positionOffset;
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * 当前页变化：新标题选中，其余标题取消选中
     */
    public void onPageSelected(int position) {
        currentIndex = position;
        if (titleContainer != null) {
            int count = titleContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                // Every child was added by init() as an IPagerTitleView, so the cast holds.
                IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
                if (i == position) {
                    title.onSelected(i, count);
                } else {
                    title.onDeselected(i, count);
                }
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
        // When scrolling settles, the stored scroll state snaps to the selected page, so a later
        // relayout draws the indicator under that page rather than midway between two.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            lastPosition = currentIndex;
            lastPositionOffset = 0;
        }
    }
}
