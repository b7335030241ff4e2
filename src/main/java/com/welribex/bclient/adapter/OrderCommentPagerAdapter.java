package com.welribex.bclient.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Collections;
import java.util.List;

/**
 * One page per fragment in the given list, in list order.
 */
public class OrderCommentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * Pages come only from the list passed to the two-argument constructor, and this one starts
     * with no pages.
     */
    public OrderCommentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = Collections.emptyList();
    }

    public OrderCommentPagerAdapter(FragmentManager fm, @NonNull List<Fragment> fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
