/*
 * ViewFlipper that cycles notice lines vertically, one TextView per line. startWithList resets
 * everything, copies the list and builds a view per item. It starts flipping every INTERVAL ms
 * only when there are at least two items. Each view reports its own index and TextView to the
 * OnItemClickListener. getItems returns the list that matches the views.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的公告栏：每条文字一行，按间隔依次滚入滚出，只有一条时不滚动
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Milliseconds between flips.
     */
    private static final int INTERVAL = 3000;

    private final List<String> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Returns the internal list itself, so changes made through it do not rebuild the views.
     */
    public List<String> getItems() {
        return items;
    }

    /**
     * 用这些文字重新开始滚动，inAnimResId / outAnimResId 为滚入、滚出动画
     */
    public void startWithList(List<String> list, int inAnimResId, int outAnimResId) {
        // Stopping and clearing first means a second call fully replaces the old items and timer.
        // With a null or empty list the view stays empty.
        stopFlipping();
        removeAllViews();
        clearAnimation();
        items.clear();
        if (list == null || list.isEmpty()) {
            return;
        }
        items.addAll(list);
        for (int i = 0; i < items.size(); i++) {
            addView(createTextView(items.get(i), i));
        }
        // A single item is shown without flipping.
        if (items.size() > 1) {
            setInAnimation(AnimationUtils.loadAnimation(getContext(), inAnimResId));
            setOutAnimation(AnimationUtils.loadAnimation(getContext(), outAnimResId));
            startFlipping();
        }
    }

    /**
     * The position is captured per view, so a click reports the index in items; e.g. tapping the
     * third line gives 2.
     */
    private TextView createTextView(String text, final int position) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xff333333);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            }
        });
        return textView;
    }
}
