/*
 * Base fragment with two hooks that subclasses override, caching and swipe-back, both off by
 * default. It also has a title bar helper that finds its views in the fragment's own root view
 * rather than in the activity.
 */
package com.welribex.bclient.activity.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welribex.bclient.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment 基类：可在自己的容器中加载子 Fragment，提供标题栏
 */
public class SupportBaseFragment extends SupportFragment {

    public ImageButton leftButton;
    public Button rightButton;
    public TextView titleText;

    /**
     * 子类返回 true 表示希望缓存页面
     */
    public boolean isCacheEnabled() {
        return false;
    }

    /**
     * 子类返回 true 表示允许滑动返回
     */
    public boolean isAllowSwipe() {
        return false;
    }

    /**
     * Unlike the activity's version, this wires no click listener to the left button, so the
     * caller handles back. rootView must contain all three title ids.
     */
    public void initTitleBar(Boolean showLeft, String title, Boolean showRight, View rootView) {
        leftButton = (ImageButton) rootView.findViewById(R.id.title_left_bt);
        rightButton = (Button) rootView.findViewById(R.id.title_right_bt);
        titleText = (TextView) rootView.findViewById(R.id.title_text_tv);
        titleText.setText(title);
        leftButton.setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
        rightButton.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
    }
}
