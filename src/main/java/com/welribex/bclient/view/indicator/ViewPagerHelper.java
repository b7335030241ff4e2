/*
 * Connects a ViewPager to a MagicIndicator by registering a listener that forwards all three page
 * events unchanged.
 */
package com.welribex.bclient.view.indicator;

import android.support.v4.view.ViewPager;

/**
 * 把 ViewPager 的翻页事件转给 MagicIndicator，并按当前页初始化选中状态
 */
public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // Pushes the pager's current item once, so the selection matches right away rather than
        // waiting for the first page change.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
