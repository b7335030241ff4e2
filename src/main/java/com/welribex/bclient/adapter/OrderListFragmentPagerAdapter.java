/*
 * Serves pager pages by position from a caller-supplied list of fragments, and reports that list's
 * size as the page count.
 */
package com.welribex.bclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单列表FragmentAdapter
 */
public class OrderListFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    /**
     * With this constructor the list stays null, so getCount reports zero pages.
     */
    public OrderListFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public OrderListFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes straight into the list, so the list order is the page order.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return fragments == null ? 0 : fragments.size();
    }
}
