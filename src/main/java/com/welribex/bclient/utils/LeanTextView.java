/*
 * A TextView that draws its text rotated by a number of degrees about its centre and always
 * measures itself square. The angle comes from the styleable attribute at index 0 when inflated
 * from XML, or from setmDegrees. onDraw rotates the canvas around super.onDraw and restores it
 * afterwards, so only this view's drawing is turned.
 */
package com.welribex.bclient.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welribex.bclient.R;

/**
 * app:degrees - 倾斜角度
 */
public class LeanTextView extends TextView {
    /**
     * Rotation angle in degrees, clockwise for positive values. It stays 0 when the view is built
     * in code.
     */
    private int degrees;

    public LeanTextView(final Context context) {
        super(context, null);
    }

    public LeanTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LeanTextView);
        // Read as a dimension in pixels, so a density unit in the attribute is converted to pixels
        // before being used as an angle.
        degrees = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    public int getmDegrees() {
        return degrees;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //使用canvas要保存不然画面会错乱
        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        //指定文字中心顺时针旋转度数为degrees
        canvas.rotate(degrees, getWidth() / 2.0F, getHeight() / 2.0F);
        super.onDraw(canvas);
        //恢复布局，使其他的文字不会错乱
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is replaced by the measured width, so the view is width×width whatever height
        // its text asked for.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public void setmDegrees(int degrees) {
        this.degrees = degrees;
        // Asks for a redraw so the new angle appears at once. Size is not measured again.
        invalidate();
    }
}
