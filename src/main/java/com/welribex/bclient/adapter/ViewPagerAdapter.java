/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry: the page count is the
 * list's size and each position returns the fragment at that index.
 */
package com.welribex.bclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }
    @Override
    public Fragment getItem(int positon) {
        return fragments.get(positon);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets an empty title, whatever its position.
        return "";
    }
}
