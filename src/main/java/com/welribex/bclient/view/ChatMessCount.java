/*
 * ImageView that draws a red dot over its top-right corner while its count is positive. setCount
 * stores the number and invalidates; onDraw draws the image first and then the dot on top.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 消息图标：未读数大于 0 时在右上角画一个红点
 */
public class ChatMessCount extends ImageView {

    private int count;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChatMessCount(Context context) {
        this(context, null);
    }

    public ChatMessCount(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMessCount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setColor(Color.RED);
    }

    /**
     * 未读数，小于等于 0 时不显示红点
     */
    public void setCount(int count) {
        this.count = count;
        // Redraws so the dot appears or disappears at once.
        invalidate();
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count > 0) {
            // The radius is an eighth of the shorter side. A 48 x 40 px view gets a 5 px dot
            // centred at (43 - paddingRight/2, 5 + paddingTop/2).
            float radius = Math.min(getWidth(), getHeight()) / 8f;
            canvas.drawCircle(getWidth() - radius - getPaddingRight() / 2f, radius + getPaddingTop() / 2f, radius, dotPaint);
        }
    }
}
