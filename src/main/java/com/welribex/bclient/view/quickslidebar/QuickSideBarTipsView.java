/*
 * Holds a single tip bubble in a RelativeLayout and slides it vertically to follow a given y. The
 * bubble spans the container's width and is built with the same attributes, so styling set on the
 * container reaches it.
 */
package com.welribex.bclient.view.quickslidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class QuickSideBarTipsView extends RelativeLayout {

    private QuickSideBarTipsItemView itemView;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initItemView(context, attrs);
    }

    private void initItemView(Context context, AttributeSet attrs) {
        itemView = new QuickSideBarTipsItemView(context, attrs);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        addView(itemView, layoutParams);
    }

    public void showTips(String tip, int position, float y) {
        itemView.setText(tip);

        LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        // Shifts the bubble up by width/2.8 from y: with width 140 and y 300, topMargin is 250.
        layoutParams.topMargin = (int) (y - (getWidth() / 2.8));
        itemView.setLayoutParams(layoutParams);
    }

}
