/*
 * Callbacks an indicator receives from CommonNavigator: forwarded pager events, plus title bounds
 * that arrive on each layout, just before a replayed scroll.
 */
package com.welribex.bclient.view.indicator;

import android.graphics.Rect;

import java.util.List;

/**
 * 标题下方的指示物（如一条横线），随 ViewPager 滑动移动
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 各标题在导航栏中的位置，按页序排列
     */
    void onPositionDataProvide(List<Rect> positions);
}
