/*
 * Inflates an empty-state layout into this LinearLayout and fills its image and text from XML
 * attributes. applyAttributes reads the EmptyView styleable, inflates the chosen layout, then
 * looks up the ids empty_recycle_iv and empty_recycle_tv, so any layout given must contain both
 * views.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.bclient.R;

/**
 * 空数据视图，可通过属性指定布局、图片、文字等显示内容
 */

public class EmptyView extends LinearLayout {

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        // Index 1 gives the layout, defaulting to R.layout.empty_view. Index 0 gives the image,
        // and 0 means the layout's own image is kept.
        int layoutId = ta.getResourceId(1, R.layout.empty_view);
        int imageId = ta.getResourceId(0, 0);
        String text = ta.getString(2);
        // The size is read as a pixel value (default 28 px) and applied with COMPLEX_UNIT_PX, so
        // it isn't scaled a second time.
        float textSize = ta.getDimensionPixelSize(3, 28);
        int color = ta.getColor(4, ContextCompat.getColor(context, R.color.base_text_color));
        View view = View.inflate(context, layoutId, this);
        ImageView iv = (ImageView) view.findViewById(R.id.empty_recycle_iv);
        if (imageId != 0) {
            iv.setImageResource(imageId);
        }
        TextView tv = (TextView) view.findViewById(R.id.empty_recycle_tv);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setTextColor(color);
        ta.recycle();
    }
}
