/*
 * A horizontal layout that draws a 5 px bar beneath its children, one child's share of the width
 * wide, and slides it as a pager scrolls. Measuring extends the height by the bar and divides the
 * width by the children counted at inflation. onPageScrolled positions the bar from the page index
 * plus the scroll offset and redraws.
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

public class IndicatorCommentList extends LinearLayout {
    private int left;
    private int top;
    private int itemWidth;
    private int indicatorHeight = 5;
    private int childCount;
    private Paint paint;
    private int color;


    public IndicatorCommentList(Context context, AttributeSet attrs) {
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
        // For example with itemWidth 360, position 2 and offset 0.25, left is 2.25 * 360 = 810.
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
        // The count is taken once after inflation, so children added later are not included.
        childCount = getChildCount();
        L.logDebug("Indicator onFinishInflate count=" + childCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The bar sits right under the children: its top is their measured height, and 5 px are
        // added to the height.
        top = getMeasuredHeight();
        int width = getMeasuredWidth();
        int height = top + indicatorHeight;
        // Every child gets an equal share, for example 1080 px over 3 children gives 360.
        itemWidth = (width) / childCount;
        setMeasuredDimension(width, height);
    }
}
