/*
 * Remembers where a RecyclerView was scrolled so it can be returned there later.
 * attachScrollListener saves the adapter position of the top child and its pixel offset on every
 * scroll, and restorePosition scrolls back to that pair. The state lives in one helper instance,
 * so sharing a helper between lists mixes their positions.
 */
package com.welribex.bclient.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 记住列表的滚动位置（第一个可见项及其顶部偏移），列表重新加载后滚回原处。
 * 只支持 LinearLayoutManager（含 GridLayoutManager）。
 */
public class RecycleviewHelper {

    private int lastPosition = 0;
    private int lastOffset = 0;

    /**
     * 列表每次滚动都记下当前位置
     */
    public void attachScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                savePosition(rv);
            }
        });
    }

    private void savePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
        // Child 0 is the first laid-out view and may sit partly above the top edge. Its getTop is
        // then negative; for example, -40 restores a row scrolled 40px out of view.
        View topView = layoutManager.getChildAt(0);
        // With no children, as in an empty list, the previously saved values are kept.
        if (topView != null) {
            lastOffset = topView.getTop();
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    /**
     * 滚回记下的位置
     */
    public void restorePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager && lastPosition >= 0) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getLastOffset() {
        return lastOffset;
    }
}
