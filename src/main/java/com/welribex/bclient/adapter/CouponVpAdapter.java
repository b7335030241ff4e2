/*
 * Supplies a fixed list of fragments to a ViewPager, one page per entry. With the one-argument
 * constructor the list stays null and getCount reports 0, so no page is requested from getItem.
 */
package com.welribex.bclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CouponVpAdapter extends FragmentPagerAdapter {
    private  List<Fragment> fragments;

    public CouponVpAdapter(FragmentManager fm) {
        super(fm);
    }

    public CouponVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
