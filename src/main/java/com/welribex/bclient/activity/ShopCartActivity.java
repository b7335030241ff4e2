/*
 * Hosts the shopping cart as a single CartFragment shown inside a ViewPager. onCreate sets the
 * layout, binds the pager, and then builds the one-page adapter.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.SupportBaseActivity;
import com.welribex.bclient.activity.cart.CartFragment;
import com.welribex.bclient.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：购物车界面
 */

public class ShopCartActivity extends SupportBaseActivity {

    @Bind(R.id.vp_container)
    ViewPager vpContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcart);
        // Binding must come before initFragments, which sets the adapter on vpContainer.
        ButterKnife.bind(this);
        initFragments();
    }

    private void initFragments() {
        List<Fragment> mFragments = new ArrayList<Fragment>();
        CartFragment cartFragment = new CartFragment();//购物车的页面
        Bundle bundle = new Bundle();
        // Arguments are set before the fragment is handed to the adapter, so the fragment has the
        // true "key" flag when it is created.
        bundle.putBoolean("key", true);
        cartFragment.setArguments(bundle); //携带过去
        mFragments.add(cartFragment);
        // The adapter gets the support fragment manager and a one-item list, so the pager has
        // exactly one page.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragments);
        vpContainer.setAdapter(adapter);
    }
}
