/*
 * Makes every tab added to this layout stretch with weight 1, so the tabs share the strip evenly.
 * The only hook is addTab: once the superclass has added the tab, setTab reaches the tab's private
 * mView field by reflection and replaces that view's layout params.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * 每个 Tab 以权重 1 铺满的 TabLayout
 */

public class CustomerTabLayout extends TabLayout {

    public CustomerTabLayout(Context context) {
        super(context);
    }

    public CustomerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setTab(Tab tab) {
        try {
            // Reads the library's private Tab.mView by reflection and casts it to LinearLayout. If
            // the field is absent or can't be accessed, the stack trace is printed and the tab
            // keeps its default params.
            Field field = Tab.class.getDeclaredField("mView");
            field.setAccessible(true);
            LinearLayout linearLayout = (LinearLayout) field.get(tab);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            linearLayout.setLayoutParams(layoutParams);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {

        super.addTab(tab, position, setSelected);

        // Runs after super.addTab, so the weighted params replace the ones the tab view had when
        // it was added.
        setTab(tab);
    }
}
