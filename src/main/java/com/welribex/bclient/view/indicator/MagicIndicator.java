/*
 * Hosts one CommonNavigator and passes pager events to it, doing nothing when none is set.
 * setNavigator replaces all children with the new navigator and then calls its init(), which is
 * where titles and indicator are first built.
 */
package com.welribex.bclient.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 页面指示器容器：放一个导航栏，把 ViewPager 的滑动事件转给它（见 ViewPagerHelper）
 */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(CommonNavigator navigator) {
        // Setting the same navigator again returns early, so the row is not rebuilt.
        if (this.navigator == navigator) {
            return;
        }
        this.navigator = navigator;
        // Also detaches any previous navigator; passing null leaves the container empty.
        removeAllViews();
        if (navigator != null) {
            // Attached before init() so the navigator has a parent, which its setAdapter checks
            // before rebuilding later.
            addView(navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            navigator.init();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }
}
