/*
 * Ignores the measure specs and sizes the image from the screen width: the width is the screen
 * width minus 30dp, and the height is half of that.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welribex.bclient.utils.UnitUtils;

/**
 * 宽度为屏幕宽度减 30dp，高度为宽度的一半
 */
public class FitXyImageView extends ImageView {
    public FitXyImageView(Context context) {
        super(context);
    }

    public FitXyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitXyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getResources().getDisplayMetrics().widthPixels;
        w = w - UnitUtils.dip2px(getContext(), 30);
        // If the screen is 1080 px wide and 30dp converts to 90 px, the view is 990 wide and 495
        // high. Integer division drops an odd remainder.
        this.setMeasuredDimension(w, w * 1 / 2);
    }
}
