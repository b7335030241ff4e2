/*
 * Shows gifts on three swipeable pages (not out, out and overdue), with tab texts and a sliding
 * indicator above the pager. onCreate builds one GiftCheckFragment per tab constant, and each
 * fragment's list position equals that constant. Page index, tab constant and fragment order must
 * therefore stay in step. Swipes drive the indicator and, through onPageSelected, the tab colours.
 * Tab clicks only move the pager and let that same listener recolour.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.fragment.GiftCheckFragment;
import com.welribex.bclient.view.Indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 赠品查看
 */
public class GiftCheckActivity extends BaseActivity {

    @Bind(R.id.title_text_tv)
    TextView mTitle;//标题
    @Bind(R.id.ac_gift_list_out)
    TextView mGiftOutTv;
    @Bind(R.id.ac_gift_list_not_out)
    TextView mGiftNotOutTv;
    @Bind(R.id.ac_gift_list_overdue)
    TextView mGiftOverdue;
    @Bind(R.id.ac_gift_list_indicator)
    Indicator mGiftIndicator;
    @Bind(R.id.ac_gift_list_container)
    ViewPager acOrderListContainer;


    private GiftCheckFragment outFragment;
    private GiftCheckFragment notOutFragment;
    private GiftCheckFragment overdueFragment;

    private List<Fragment> fragments;
    /**
     * Index of the highlighted tab, -1 until the first page selection reaches updateTabColors.
     */
    private int currentTab = -1;

    public static final int TAB_NOT_OUT = 0;    //未出库
    public static final int TAB_OUT = 1;        //已出库
    public static final int TAB_OVERDUE = 2;    //已过期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_check);
        ButterKnife.bind(this);

        mTitle.setText("赠品查看");

        // Each fragment receives the tab constant that also becomes its page index. TAB_NOT_OUT is
        // added first so it lands at position 0, TAB_OUT at 1 and TAB_OVERDUE at 2.
        notOutFragment = new GiftCheckFragment(TAB_NOT_OUT);
        outFragment = new GiftCheckFragment(TAB_OUT);
        overdueFragment = new GiftCheckFragment(TAB_OVERDUE);

        fragments = new ArrayList<>();
        fragments.add(notOutFragment);
        fragments.add(outFragment);
        fragments.add(overdueFragment);

        // Keeps one page on each side of the current one alive. From the middle page both others
        // stay, while from an end page the far page's view may be released.
        acOrderListContainer.setOffscreenPageLimit(1);

        acOrderListContainer.setAdapter(new GiftVpAdapter(getSupportFragmentManager(), fragments));
        // The listener is added only after this, and updateTabColors is not called here, so the
        // tab colours start as the layout defines them.
        acOrderListContainer.setCurrentItem(0);

        acOrderListContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the scroll fraction to the indicator only for positions 0 to 2, the range
                // of the three pages.
                if (position < 3) {
                    mGiftIndicator.onPageScrolled(position, positionOffset);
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


    /**
     * Gives the selected tab base_textcolor_one and the other two base_textcolor_seven. A value
     * outside the three constants is stored in currentTab but changes no colour.
     */
    private void updateTabColors(int selectedTab) {
        currentTab = selectedTab;
        if (selectedTab == TAB_NOT_OUT) {
            mGiftNotOutTv.setTextColor(getResources().getColor(R.color.base_textcolor_one));
            mGiftOutTv.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
            mGiftOverdue.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
        } else if (TAB_OUT == selectedTab) {
            mGiftNotOutTv.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
            mGiftOutTv.setTextColor(getResources().getColor(R.color.base_textcolor_one));
            mGiftOverdue.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
        } else if (TAB_OVERDUE == selectedTab) {
            mGiftNotOutTv.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
            mGiftOutTv.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
            mGiftOverdue.setTextColor(getResources().getColor(R.color.base_textcolor_one));
        }
    }

    @OnClick({R.id.title_left_bt, R.id.ac_gift_list_not_out, R.id.ac_gift_list_out, R.id.ac_gift_list_overdue})
    public void onClick(View view) {
        // Tab ids map to pages 0, 1 and 2, matching the TAB constants. setCurrentItem then fires
        // onPageSelected, which recolours the tabs, so clicks need no direct colour call. Clicking
        // the tab already shown leaves the pager unchanged.
        switch (view.getId()) {
            case R.id.title_left_bt:
                finish();
                break;
            case R.id.ac_gift_list_not_out:
                acOrderListContainer.setCurrentItem(0);
                break;
            case R.id.ac_gift_list_out:
                acOrderListContainer.setCurrentItem(1);
                break;
            case R.id.ac_gift_list_overdue:
                acOrderListContainer.setCurrentItem(2);
                break;
        }
    }

    /**
     * Serves the prebuilt fragments by position instead of creating new ones in getItem.
     */
    public class GiftVpAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        /**
         * Leaves the list null, so getCount reports zero pages.
         */
        public GiftVpAdapter(FragmentManager fm) {
            super(fm);
        }

        public GiftVpAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }
    }

}
