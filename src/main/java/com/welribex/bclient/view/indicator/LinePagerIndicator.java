/*
 * Draws a filled bar along the bottom edge whose left and right edges interpolate between two
 * neighbouring titles' bounds as the pager scrolls. onPositionDataProvide supplies the bounds,
 * onPageScrolled recomputes lineRect and picks a colour, and onDraw paints the rect. The
 * page-selected and scroll-state callbacks do nothing. Until bounds arrive, scroll events are
 * ignored and lineRect stays empty.
 */
package com.welribex.bclient.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 当前标题下方的一条横线，宽度与标题相同；滑动时在相邻两个标题之间平移
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<Rect> positions = new ArrayList<>();
    /**
     * When empty, the paint keeps its last colour, black by default.
     */
    private List<Integer> colors = new ArrayList<>();
    private float lineHeight;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // Bar thickness of 3dp, converted to px.
        lineHeight = UIUtil.dip2px(context, 3);
    }

    /**
     * 横线颜色；多个颜色时第 n 页用第 n % 颜色数个
     */
    public void setColors(Integer... colors) {
        this.colors = new ArrayList<>(Arrays.asList(colors));
    }

    public List<Integer> getColors() {
        return colors;
    }

    public RectF getLineRect() {
        return lineRect;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) {
            return;
        }
        // Both indices are clamped to the last title, so on the last page next equals current and
        // the bar does not move past it.
        Rect current = positions.get(Math.min(position, positions.size() - 1));
        Rect next = positions.get(Math.min(position + 1, positions.size() - 1));
        if (!colors.isEmpty()) {
            // Example: with 3 colours, page 4 uses colors[1].
            paint.setColor(colors.get(Math.abs(position) % colors.size()));
        }
        // Linear interpolation: current left 0, next left 100 and offset 0.25 give left 25; the
        // right edge blends the same way, so the width shifts from one title's width to the
        // other's.
        lineRect.left = current.left + (next.left - current.left) * positionOffset;
        lineRect.right = current.right + (next.right - current.right) * positionOffset;
        // The bar hugs the view's bottom edge, lineHeight thick.
        lineRect.bottom = getHeight();
        lineRect.top = getHeight() - lineHeight;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> positions) {
        // Stores the caller's list rather than a copy, so CommonNavigator's later refills show up
        // here.
        this.positions = positions;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(lineRect, paint);
    }
}
