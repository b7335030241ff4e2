/*
 * Keeps the last scroll position of a RecyclerView so it can be put back later.
 * attachScrollListener updates the two fields on every scroll event. Callers read them with
 * getFirstPosition and getTopOffset, and later pass them to restorePosition. Both fields start at
 * 0, so reading them before any scroll gives the top of the list.
 */
package com.welribex.bclient.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 记住列表的滚动位置：第一个可见项的位置与它顶部的偏移，调用方取出后用 restorePosition 滚回。
 * 只支持 LinearLayoutManager（含 GridLayoutManager）。
 */
public class RyHelper {

    private int firstPosition = 0;
    private int topOffset = 0;

    /**
     * 列表每次滚动都记下当前位置
     */
    public void attachScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager manager = rv.getLayoutManager();
                if (!(manager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                // Child 0 is the first laid-out child, which may be partly scrolled off. Its
                // getTop is then negative, e.g. -40 when 40 px of it are hidden above the list.
                View topView = layoutManager.getChildAt(0);
                if (topView != null) {
                    topOffset = topView.getTop();
                    firstPosition = layoutManager.getPosition(topView);
                }
            }
        });
    }

    /**
     * 记下的第一个可见项顶部偏移（px）
     */
    public int getTopOffset() {
        return topOffset;
    }

    /**
     * 记下的第一个可见项位置
     */
    public int getFirstPosition() {
        return firstPosition;
    }

    /**
     * 滚到 position 项，并使其顶部位于 offset 处
     */
    public void restorePosition(RecyclerView recyclerView, int position, int offset) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Negative positions are ignored, and layout managers other than LinearLayoutManager are
        // left as they are. The offset is passed on unchanged.
        if (manager instanceof LinearLayoutManager && position >= 0) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, offset);
        }
    }
}
