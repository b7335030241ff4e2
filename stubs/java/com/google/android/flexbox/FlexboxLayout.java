// Stand-in for Flexbox 0.3.x (com.google.android:flexbox), which no registry serves:
// a layout that places its children in rows (flexDirection row / row-reverse) or columns, wrapping to a new
// line when one is full (flexWrap wrap), lines packed at the start, centred or at the end (justifyContent).
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children out in lines along a main axis, rows or columns per the direction setting.
 * onMeasure puts the visible children into lines, starting a new line when the next child's size
 * plus margins would pass the available space (unless wrapping is off), and stores each line's
 * children with its main and cross size. onLayout reads only those stored lists, so it relies on
 * the last measure pass. Lines stack in order along the cross axis, and reverse directions mirror
 * the positions within each line.
 */
public class FlexboxLayout extends ViewGroup {

    private static final int FLEX_DIRECTION_ROW_REVERSE = 1;
    private static final int FLEX_DIRECTION_COLUMN = 2;
    private static final int FLEX_DIRECTION_COLUMN_REVERSE = 3;
    private static final int FLEX_WRAP_NOWRAP = 0;
    private static final int JUSTIFY_CONTENT_FLEX_END = 1;
    private static final int JUSTIFY_CONTENT_CENTER = 2;

    private int mFlexDirection;
    private int mFlexWrap;
    private int mJustifyContent;

    /** Children of each line, and each line's main size and cross size (from the last measure). */
    private final List<List<View>> mLines = new ArrayList<>();
    private final List<int[]> mLineSizes = new ArrayList<>();

    public FlexboxLayout(Context context) {
        this(context, null);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFlexDirection(int flexDirection) {
        if (mFlexDirection != flexDirection) {
            mFlexDirection = flexDirection;
            requestLayout();
        }
    }

    public void setFlexWrap(int flexWrap) {
        if (mFlexWrap != flexWrap) {
            mFlexWrap = flexWrap;
            requestLayout();
        }
    }

    public void setJustifyContent(int justifyContent) {
        if (mJustifyContent != justifyContent) {
            mJustifyContent = justifyContent;
            requestLayout();
        }
    }

    private boolean isColumn() {
        return mFlexDirection == FLEX_DIRECTION_COLUMN || mFlexDirection == FLEX_DIRECTION_COLUMN_REVERSE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean column = isColumn();
        int mainSpec = column ? heightMeasureSpec : widthMeasureSpec;
        int mainPadding = column ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossPadding = column ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int available = MeasureSpec.getMode(mainSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(mainSpec) - mainPadding;

        mLines.clear();
        mLineSizes.clear();
        List<View> line = new ArrayList<>();
        int lineMain = 0;
        int lineCross = 0;
        int maxMain = 0;
        int totalCross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childMain = column ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                    : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childCross = column ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                    : child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Every non-zero wrap value acts as plain wrap here, so wrap-reverse does not reverse
            // the line order as it does in the library. With wrapping off, children overflow the
            // line instead of shrinking, as the library's default flexShrink would make them.
            if (mFlexWrap != FLEX_WRAP_NOWRAP && !line.isEmpty() && lineMain + childMain > available) {
                mLines.add(line);
                mLineSizes.add(new int[]{lineMain, lineCross});
                maxMain = Math.max(maxMain, lineMain);
                totalCross += lineCross;
                line = new ArrayList<>();
                lineMain = 0;
                lineCross = 0;
            }
            line.add(child);
            lineMain += childMain;
            lineCross = Math.max(lineCross, childCross);
        }
        if (!line.isEmpty()) {
            mLines.add(line);
            mLineSizes.add(new int[]{lineMain, lineCross});
            maxMain = Math.max(maxMain, lineMain);
            totalCross += lineCross;
        }
        int width;
        int height;
        if (column) {
            width = totalCross + crossPadding;
            height = maxMain + mainPadding;
        } else {
            width = maxMain + mainPadding;
            height = totalCross + crossPadding;
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean column = isColumn();
        boolean reverse = mFlexDirection == FLEX_DIRECTION_ROW_REVERSE
                || mFlexDirection == FLEX_DIRECTION_COLUMN_REVERSE;
        int mainSize = column ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        int cross = column ? getPaddingLeft() : getPaddingTop();
        for (int i = 0; i < mLines.size(); i++) {
            List<View> line = mLines.get(i);
            int[] size = mLineSizes.get(i);
            int free = Math.max(0, mainSize - size[0]);
            int offset = 0;
            // Only flex-end and center move a line here. Space-between and space-around fall back
            // to the start, unlike the library, which spreads the free space between or around the
            // items.
            if (mJustifyContent == JUSTIFY_CONTENT_FLEX_END) {
                offset = free;
            } else if (mJustifyContent == JUSTIFY_CONTENT_CENTER) {
                offset = free / 2;
            }
            int main = offset;
            for (View child : line) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                if (column) {
                    int top = main + lp.topMargin;
                    if (reverse) {
                        top = mainSize - top - h;
                    }
                    top += getPaddingTop();
                    int left = cross + lp.leftMargin;
                    child.layout(left, top, left + w, top + h);
                    main += h + lp.topMargin + lp.bottomMargin;
                } else {
                    int left = main + lp.leftMargin;
                    if (reverse) {
                        left = mainSize - left - w;
                    }
                    left += getPaddingLeft();
                    int top = cross + lp.topMargin;
                    child.layout(left, top, left + w, top + h);
                    main += w + lp.leftMargin + lp.rightMargin;
                }
            }
            cross += size[1];
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /** Layout parameters of a flex item: size and margins. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
