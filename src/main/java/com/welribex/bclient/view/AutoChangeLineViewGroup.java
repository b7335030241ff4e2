/*
 * Arranges child views left to right and wraps them onto new rows when the padded width runs out,
 * with configurable gaps between items and between rows, and an optional cap on the row count.
 * onMeasure measures each visible child, groups the children into Line objects held in the shared
 * lines list, and sizes the group from the rows' heights. onLayout then walks that same list,
 * stacking rows downward and letting each Line place its own views. Rows therefore reflect the
 * most recent measure pass.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AutoChangeLineViewGroup extends ViewGroup
{
    public static final int DEFAULT_SPACING = 20;
    private int horizontalSpacing = DEFAULT_SPACING;
    private int verticalSpacing = 10;
    boolean needLayout = true;
    private int currentLineWidth = 0;
    private final List<Line> lines = new ArrayList<Line>();//显式泛型模板声明
    private Line currentLine = null;
    private int maxLines = Integer.MAX_VALUE;
    private int selectPosition = 0;
    private final List<View> childViews = new ArrayList<View>();
    /**
     * A value of -1 turns the exception off; otherwise, when the child count equals this value,
     * reaching maxLines no longer stops the building of further rows.
     */
    int childsEnoughSize = -1;

    private void relayout()
    {
        requestLayout();
    }

    private void clearLines() {
        lines.clear();
        currentLine = new Line();
        currentLineWidth = 0;
    }

    /**
     *
     * @return true代表换行，
     */
    private boolean commitCurrentLine()
    {
        // The line is stored before the cap check, so after a false return the caller's
        // currentLine is already in lines.
        lines.add(currentLine);
        // 一旦行数超过最大行数,直接退出测量并显示.
        if (lines.size() >= maxLines && (childsEnoughSize == -1 || getChildCount() != childsEnoughSize))
        {
            //不换行
            return false;
        }
        currentLine = new Line();
        currentLineWidth = 0;
        return true;
    }

    public AutoChangeLineViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoChangeLineViewGroup(Context context) {
        super(context);
    }

    private int getSelectPosition() {
        return selectPosition;
    }

    private void setCurrentPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 只有首次布局且未变化时跳过
        if (needLayout && !changed) {
            return;
        }

        needLayout = false;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int count = lines.size();
        for (int i = 0; i < count; i++) {

            Line line = lines.get(i);

            line.layoutViews(paddingLeft, paddingTop);

            // Each row starts below the previous one by its tallest child plus verticalSpacing.
            paddingTop += line.maxHeight + verticalSpacing;
        }
    }

    class Line {
        int usedWidth = 0;
        int maxHeight = 0;
        List<View> views = new ArrayList<View>();

        public Line() {
        }

        public int getViewCount() {
            return views.size();
        }

        public void layoutViews(int paddingLeft, int paddingTop) {
            int maxHeightTmp = maxHeight;

            int left = paddingLeft;

            int number = getViewCount();

            // Free space left in the row after the children's widths and the gaps between them.
            // For example, width 300, no padding, usedWidth 200, spacing 20 and 3 views give
            // 300-200-40=60, and chilun becomes 60/3=20.
            int iChanduLun = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - usedWidth - horizontalSpacing * (number - 1);
            if (iChanduLun >= 0) {

                //分配扯淡
                int chilun = (int) (iChanduLun / number + 0.5);
                for (int i = 0; i < number; ++i) {
                    View view = views.get(i);
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();


                    // Centers the view vertically within the row's tallest height, rounding to the
                    // nearest pixel: maxHeight 50 and height 35 give 7.5+0.5, which becomes 8.
                    int top = (int) ((maxHeightTmp - height) / 2.0 + 0.5);
                    if (top < 0) top = 0;

                    view.getLayoutParams().width = width;

                    // Re-measures with EXACTLY at the child's current measured size, so its
                    // dimensions stay the same; this runs only when the per-view share is
                    // positive.
                    if (chilun > 0)
                    {
                        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                        view.measure(widthSpec, heightSpec);
                    }

                    view.layout(left, paddingTop + top, left + width, paddingTop + top + height);

                    left += width + horizontalSpacing;
                }
            } else if (number == 1) {
                //只有一个使用默认的 default
                View view = views.get(0);
                view.layout(left, paddingTop,
                        left + view.getMeasuredWidth(),
                        paddingTop + view.getMeasuredHeight());
            }
        }

        public void addView(View child) {
            views.add(child);
            // usedWidth excludes the gaps; layoutViews subtracts horizontalSpacing*(number-1)
            // separately.
            usedWidth += child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            maxHeight = (maxHeight < childHeight) ? childHeight : maxHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//可能多次调用
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        //强制性减去这些，
        int effectiveWidth = widthSize - getPaddingRight() - getPaddingLeft();
        int effectiveHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 清除数据
        clearLines();

        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {

            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
            {
                continue;
            }

            //先使用预设
            int widthSpec = MeasureSpec.makeMeasureSpec(effectiveWidth, widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode);
            //不指定高度
            int heightSpec = MeasureSpec.makeMeasureSpec(effectiveHeight, heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode);

            // An EXACTLY mode from the parent is loosened to AT_MOST so that a child can be
            // narrower than the row; other modes pass through with the padded size.
            child.measure(widthSpec, heightSpec);

            if (currentLine == null) {
                 currentLine = new Line();
            }

            int childWidth = child.getMeasuredWidth();
            // Trace with effectiveWidth 300, spacing 20 and three 100-wide children: 100 then 120,
            // 220 then 240, and finally 340, which is over the limit, so the third child starts a
            // new row at 120.
            currentLineWidth += childWidth;

            if (currentLineWidth <= effectiveWidth) {
                currentLine.addView(child);
                currentLineWidth += horizontalSpacing;

                // 换行点
                if (currentLineWidth >= effectiveWidth)
                {
                    // Adding the trailing gap has already filled the row, so the row is closed at
                    // once; a false return means the row cap was hit, and the remaining children
                    // are not placed.
                    if (!commitCurrentLine())
                    {
                        break;
                    }
                }

            } else {
                //由于横向只有这几个位置才会超过限制
                //当前行没有元素，则添加
                if (currentLine.getViewCount() == 0) {
                    // A single child wider than the row gets a row of its own, which is closed
                    // immediately.
                    currentLine.addView(child);
                    if (!commitCurrentLine())
                    {
                        break;
                    }
                } else
                {
                    if (!commitCurrentLine())
                    {
                        break;
                    }

                    currentLine.addView(child);
                    // The new row starts with this child plus its trailing gap.
                    currentLineWidth += childWidth + horizontalSpacing;
                }
            }
        }

        // 解决最后一行没有commit的BUG
        if (currentLine != null && currentLine.getViewCount() > 0 && !lines.contains(currentLine)) {
            // The contains check keeps a row that commitCurrentLine already stored before breaking
            // out of the loop from being added twice.
            lines.add(currentLine);
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int height = getPaddingTop() + getPaddingBottom();
        // 总高度和宽度
        count = lines.size();
        for (int i = 0; i < count; i++)
        {
            height += lines.get(i).maxHeight;
        }
        // There are gaps only between rows: two rows of 40 and 50 with spacing 10 and no padding
        // give a height of 100, and zero rows add no gap.
        height += Math.max(count - 1, 0) * verticalSpacing;
        height = resolveSize(height, heightMeasureSpec);
        // The width is always the spec's size, whatever the mode; only the height is resolved
        // against its spec.
        setMeasuredDimension(width, height);
    }

    public void setChildsEnoughSize(int childsEnoughSize) {
        this.childsEnoughSize = childsEnoughSize;
    }

    public void setHorizontalSpacing(int space)
    {
        if (horizontalSpacing != space)
        {
            this.horizontalSpacing = space;
            // A layout is requested only when the value actually changes.
            relayout();
        }
    }

    public void setMaxLines(int maxLines)
    {
        if (this.maxLines != maxLines)
        {
            this.maxLines = maxLines;
            relayout();
        }
    }

    public void setVerticalSpacing(int verticalSpacing) {
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            relayout();
        }
    }
}
