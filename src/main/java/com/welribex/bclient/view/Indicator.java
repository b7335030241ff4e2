/*
 * A horizontal layout that draws a 5 px bar under its children and slides it as a pager scrolls.
 * Measuring adds the bar's height below the children and splits the width among the child count
 * minus subCount. onPageScrolled moves the bar's left edge to position plus offset times that
 * width.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;

public class Indicator extends LinearLayout {
    private int left;
    private int top;
    private int itemWidth;
    private int indicatorHeight = 5;
    private int childCount;
    private Paint paint;
    private int color;
    /**
     * This many children are left out of the width split; setSubNum changes it, and the new value
     * applies at the next measure.
     */
    private int subCount = 2;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.indicator, 0, 0);
        // Attribute index 0 gives the bar colour, falling back to 0xFF.
        color = typedArray.getColor(0, 0xFF);
        typedArray.recycle();
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    public void onPageScrolled(int position, float positionOffset) {
        // For example with itemWidth 360, position 1 and offset 0.5, left is 1.5 * 360 = 540.
        left = (int) ((position + positionOffset) * itemWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(new Rect(left, top, left + itemWidth, top + indicatorHeight), paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Counted once after inflation, so children added later do not change the split.
        childCount = getChildCount();
        L.logWarningLevel("Indicator onFinishInflate count=" + childCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height measured by super becomes the bar's top, and the bar's 5 px are added below
        // it.
        top = getMeasuredHeight();
        int width = getMeasuredWidth();
        int height = top + indicatorHeight;
        // For example 1080 px with 5 children and subCount 2 gives 1080 / 3 = 360 px per item.
        itemWidth = (width) / (childCount - subCount);
        setMeasuredDimension(width, height);
    }

    public void setSubNum(int subNum) {
        this.subCount = subNum;
    }
}
