/*
 * Abstract source of the title count, one title view per index and an optional indicator;
 * CommonNavigator.init() reads all three.
 */
package com.welribex.bclient.view.indicator;

import android.content.Context;

/**
 * 为 CommonNavigator 提供标题与指示物
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * 返回 null 时不显示指示物
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
