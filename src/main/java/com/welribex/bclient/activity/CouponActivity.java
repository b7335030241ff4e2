/*
 * Shows the user's coupons in a three-page view pager for unused, used and expired coupons, with
 * tappable titles above it and a sliding indicator. Each page is a CouponFragment created with its
 * tab index. The fragment reports its total through a listener that rewrites the matching title
 * with that count. Swipes and title taps both go through the pager, whose listener moves the
 * indicator and recolors the titles, so currentTab follows the pager.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.adapter.CouponVpAdapter;
import com.welribex.bclient.fragment.CouponFragment;
import com.welribex.bclient.view.Indicator;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity {
    /**
     * These indices serve as pager positions and as fragment types, so they must match the order
     * in which initView adds the fragments.
     */
    public static final int TAB_NO_USE = 0;
    public static final int TAB_USED = 1;
    public static final int TAB_LATER = 2;

    @Bind(R.id.indtr_coupon)
    Indicator indtr;
    @Bind(R.id.tv_coupon_nouse)
    TextView tvNoUse;
    @Bind(R.id.tv_coupon_use)
    TextView tvUse;
    @Bind(R.id.tv_coupon_later)
    TextView tvLater;
    @Bind(R.id.vp_coupon)
    ViewPager vpCoupon;
    private List<Fragment> fragments;
    private CouponFragment noUseFragment;
    private CouponFragment useFragment;
    private CouponFragment laterFragment;
    /**
     * Stays -1 until the first page selection after startup, because no selection callback runs
     * for the start page.
     */
    private int currentTab = -1;


    // Highlights the title of the selected tab
    private void updateTabColors(int index) {
        currentTab = index;
        // Exactly one title gets base_textcolor_one and the other two get base_textcolor_seven. An
        // index outside 0 to 2 changes no colors but is still stored in currentTab.
        if (index == TAB_NO_USE) {
            tvNoUse.setTextColor(getResources().getColor(R.color.base_textcolor_one));
            tvUse.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
            tvLater.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
        } else if (TAB_USED == index) {
            tvNoUse.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
            tvUse.setTextColor(getResources().getColor(R.color.base_textcolor_one));
            tvLater.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
        } else if (TAB_LATER == index) {
            tvNoUse.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
            tvUse.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
            tvLater.setTextColor(getResources().getColor(R.color.base_textcolor_one));
        }
    }

    public void initView() {
        initToolbar();

        fragments = new ArrayList<>();
        noUseFragment = CouponFragment.newInstance(TAB_NO_USE);
        useFragment = CouponFragment.newInstance(TAB_USED);
        laterFragment = CouponFragment.newInstance(TAB_LATER);
        fragments.add(noUseFragment);
        fragments.add(useFragment);
        fragments.add(laterFragment);


        // Each listener writes the count into its own title. For example, a total of 3 on the
        // unused page shows 未使用(3).
        noUseFragment.setListener(new CouponFragment.CouponFragmentListener() {
            @Override
            public void onTotalCountChanged(int total) {
                tvNoUse.setText("未使用(" + total + ")");
            }
        });
        useFragment.setListener(new CouponFragment.CouponFragmentListener() {
            @Override
            public void onTotalCountChanged(int total) {
                tvUse.setText("已使用(" + total + ")");
            }
        });
        laterFragment.setListener(new CouponFragment.CouponFragmentListener() {
            @Override
            public void onTotalCountChanged(int total) {
                tvLater.setText("已失效(" + total + ")");
            }
        });
        // Keeps one page on each side of the current page alive, so from the middle page all three
        // fragments are retained.
        vpCoupon.setOffscreenPageLimit(1);
        vpCoupon.setAdapter(new CouponVpAdapter(getSupportFragmentManager(), fragments));

        // This is called before the page-change listener is added, so updateTabColors does not run
        // for the start page and the titles keep their layout colors.
        vpCoupon.setCurrentItem(0);
        vpCoupon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Only positions 0 to 2 are passed to the indicator, matching the three pages.
                if (position < 3) {
                    indtr.onPageScrolled(position, positionOffset);
                }


            }

            @Override
            public void onPageSelected(int position) {

                updateTabColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    void onBackClick(View view) {
        this.finish();
    }

    public void initToolbar() {
        initTitleBar(true, "我的优惠券", false);
        leftButton.setOnClickListener(v -> onBackClick(v));
    }

    @OnClick(R.id.tv_coupon_later)
    public void laterCoupon(View v) {
        // The field is null after unbind clears it, in which case the tap does nothing.
        if (vpCoupon != null) {
            vpCoupon.setCurrentItem(TAB_LATER);
        }
    }

    @OnClick(R.id.tv_coupon_nouse)
    public void noUseCoupon(View v) {
        if (vpCoupon != null) {
            vpCoupon.setCurrentItem(TAB_NO_USE);
        }

    }


    @OnClick(R.id.tv_coupon_use)
    public void useCoupon(View v) {
        if (vpCoupon != null) {
            vpCoupon.setCurrentItem(TAB_USED);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_coupon);
        // Views must be bound before initView, which uses the pager, the indicator and the titles.
        ButterKnife.bind(this);
        initView();
    }
}
