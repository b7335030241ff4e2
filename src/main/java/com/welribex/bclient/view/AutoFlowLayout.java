/*
 * ViewGroup that places children left to right and wraps to a new line when the next child would
 * pass the inner width. setAdapter builds the children from a FlowAdapter and puts a click
 * listener on each one. That listener flips the child's selected state before telling
 * OnItemClickListener. onMeasure and onLayout walk the children with the same wrapping rule, so
 * the lines measured are the lines laid out; both count margins and skip GONE children.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换行。
 * 子控件由 FlowAdapter 提供；点击子控件时切换它的选中状态（可多选），再通知 OnItemClickListener。
 */
public class AutoFlowLayout extends ViewGroup {

    private OnItemClickListener onItemClickListener;

    public AutoFlowLayout(Context context) {
        this(context, null);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 按适配器重新填充子控件。适配器画成选中状态的子控件（自身或其子控件 isSelected）记为选中。
     */
    public void setAdapter(FlowAdapter adapter) {
        // Old children are removed first, so a second call replaces the content. A null adapter
        // just empties the layout.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i);
            // A null view is skipped, so child indices can differ from adapter positions. The
            // click callback still reports the adapter position captured here.
            if (child == null) {
                continue;
            }
            // Selection drawn on an inner view is lifted to the child itself, so the click toggle
            // below starts from the state the adapter showed.
            if (isAnySelected(child)) {
                child.setSelected(true);
            }
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling happens before the callback, so the listener sees the new state
                    // through v.isSelected().
                    v.setSelected(!v.isSelected());
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(child);
        }
    }

    /**
     * Depth-first search that returns true as soon as the view or any descendant is selected.
     */
    private static boolean isAnySelected(View view) {
        if (view.isSelected()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isAnySelected(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 移除全部子控件
     */
    public void clearViews() {
        removeAllViews();
    }

    /**
     * 取消全部子控件的选中状态
     */
    public void clearSelection() {
        // Only the direct children are cleared; inner views keep their own selected state.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width puts all children on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against this layout's own specs, less padding and the child's
            // margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line wraps only when it already holds a child, so a first child wider than the
            // line stays alone on it rather than leaving an empty line. Example: with a max of
            // 300, children 120, 120 and 100 wide give the lines [120, 120] and [100]. usedWidth
            // is 240, and the height is the sum of each line's tallest child.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last open line, which the loop never adds in.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY takes the given size. Otherwise the width is the widest line plus padding,
        // capped by the size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same wrap test as onMeasure, but in x positions starting at the left padding, so x >
        // getPaddingLeft() means the line is not empty.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins sit inside each slot: the view is placed leftMargin and topMargin into its
            // slot at its measured size.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only MarginLayoutParams are accepted, because measure and layout cast to that type.
        // Other params are converted by generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        // Plain LayoutParams get zero margins.
        return new MarginLayoutParams(p);
    }
}
