/*
 * Lets a grid RecyclerView size itself to its content. onMeasure asks measureItem for a size once
 * per adapter item, treats that size as every item's size, and adds one item's extent for each row
 * (vertical) or column (horizontal). The shared measuredSizes array carries each measurement from
 * measureItem back to onMeasure.
 */
package com.welribex.bclient.activity.category;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按内容测量自身大小的GridLayoutManager
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Holds [width, height] including margins, reused on each measurement; if a measurement
     * throws, the last values stay in place.
     */
    private int[] measuredSizes = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * 测量第一个子view的width和height(包括其左右上下的margin), 结果存入result.
     *
     * @param adapter  RecyclerView的Recycler
     * @param position 只用于判断是否超出item数量
     * @param widthSpec RecyclerView widthSpec
     * @param heightSpec RecyclerView heightSpec
     * @param result 保存结果的数组[width, height]
     */
    private void measureItem(RecyclerView.Recycler adapter, int position, int widthSpec, int heightSpec, int[] result) {
        // Whatever position is passed, the view for position 0 is the one measured, so each call
        // yields the same size.
        if (position < getItemCount()) {
            try {
                View child = adapter.getViewForPosition(0);
                if (child != null) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Each child spec comes from the parent spec less this manager's padding,
                    // combined with the child's layout width or height.
                    child.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width), ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height));
                    result[0] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;// 当前子view宽度,包括左右边距
                    result[1] = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;// 当前子view高度,包括上下边距
                    // Returns the measured view to the recycler so layout can reuse it.
                    adapter.recycleView(child);
                }
            } catch (Exception e) {
                // Failures are printed and swallowed, so result keeps its earlier values.
                e.printStackTrace();
            }
        }
    }

    /**
     * 该方法是真正测量RecyclerView大小的方法. 使用{@link FullyGridLayoutManager#measureItem(RecyclerView.Recycler, int, int, int,int[])}
     * 将第一个元素的width和height作为每个item的width和height.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        final int count = getItemCount();
        final int span = getSpanCount();
        // A row (vertical) or column (horizontal) starts at each index that is a multiple of span.
        // Example: 7 items with span 3 in vertical mode start rows at 0, 3 and 6, so height is
        // three item heights and width is one item's width.
        for (int i = 0; i < count; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSizes);
            if (getOrientation() == HORIZONTAL) {// 水平依次增加；垂直第一个数值就是整体数值；
                if (i % span == 0) width += measuredSizes[0];
                if (i == 0) height = measuredSizes[1];
            } else {
                if (i % span == 0) height += measuredSizes[1];
                if (i == 0) width = measuredSizes[0];
            }
        }
        // EXACTLY replaces the computed width with the spec size; AT_MOST and UNSPECIFIED keep the
        // computed sum, with no clamp to the spec size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:

        }
        // Height follows the same rule as width.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // With no items both sizes stay 0 unless their mode is EXACTLY.
        setMeasuredDimension(width, height);
    }
}
