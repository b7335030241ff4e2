/*
 * Draws a square tip bubble with one text string, colored and sized from defaults that styled
 * attributes can replace. onMeasure records the width, which also sets the bubble's height and
 * corner radius. setText positions the text from those recorded sizes and requests a redraw, and
 * onDraw paints the rounded background and then the text. Layout direction decides which bottom
 * corner stays square.
 */
package com.welribex.bclient.view.quickslidebar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.welribex.bclient.R;

public class QuickSideBarTipsItemView extends View {

    private Path roundPath = new Path();
    private int width;
    private int height;
    private Paint bgPaint;
    private Paint textPaint;

    private float textSize;
    private int bgColor;
    private int textColor;

    private RectF bounds = new RectF();
    private int textPadding;

    private int textX;
    private int textY;
    private String text = "";

    public QuickSideBarTipsItemView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    /**
     * Defaults come from platform colors and a dimension resource. When attributes are given,
     * entries 0, 1 and 3 of the styled array replace text color, background color and text size,
     * and the array is recycled once read.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        textColor = context.getResources().getColor(android.R.color.black);
        bgColor = context.getResources().getColor(android.R.color.darker_gray);
        textSize = context.getResources().getDimension(R.dimen.textSize_quicksidebartips);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.QuickSideBarView);
            textColor = typedArray.getColor(0, textColor);
            bgColor = typedArray.getColor(1, bgColor);
            textSize = typedArray.getDimension(3, textSize);

            typedArray.recycle();
        }

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bgPaint.setColor(bgColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isRtl() {
        // Below API 17 layout direction is not queried, so this always reports left-to-right
        // there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && (getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With empty text, which is the initial value, neither background nor text is drawn.
        if (!TextUtils.isEmpty(text)) {
            canvas.drawColor(getResources().getColor(android.R.color.transparent));
            bounds.set(0, 0, width, height);
            // Every corner is rounded except the bottom one facing the side bar
            float[] radius;
            // Radii come in top-left, top-right, bottom-right, bottom-left pairs: RTL squares the
            // bottom-left corner, otherwise the bottom-right.
            if (isRtl()) {
                radius = new float[]{textPadding, textPadding, textPadding, textPadding, textPadding, textPadding, 0, 0};
            } else {
                radius = new float[]{textPadding, textPadding, textPadding, textPadding, 0, 0, textPadding, textPadding};
            }
            roundPath.reset();
            roundPath.addRoundRect(bounds, radius, Path.Direction.CW);
            canvas.drawPath(roundPath, bgPaint);
            canvas.drawText(text, textX, textY, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        // The height field copies the width so the bubble is drawn square, while the measured
        // height stays as super.onMeasure set it. The radius is half the side: width 100 gives
        // radius 50, so the rounded corners join into a circle with one square corner.
        height = width;
        textPadding = (int) (width * .5);
    }

    public void setText(String text) {
        this.text = text;

        // Position uses the size from the last onMeasure, which is 0 before the first one. Width
        // 100 and text bounds 30×40 give x = 35 and baseline y = 100 − 40 = 60.
        Rect bounds = new Rect();
        textPaint.getTextBounds(this.text, 0, this.text.length(), bounds);
        textX = (int) ((width - bounds.width()) * .5);
        textY = height - bounds.height();
        invalidate();
    }
}
