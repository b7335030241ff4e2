/*
 * Shows three pages of distribution points in a ViewPager, one DistributionListDataFragment per
 * review state, with tappable header labels and a sliding indicator above them. Header clicks call
 * checked, uncheck or refuse to switch pages, while swipes reach MyOnPageChangeListener, which
 * moves the indicator and recolours the headers. The title bar's right button opens
 * AddDistributionListActivity, and a broadcast receiver registered in onCreate later jumps to the
 * unchecked page and refreshes that page's fragment.
 */
package com.welribex.bclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.adapter.OrderListFragmentPagerAdapter;
import com.welribex.bclient.fragment.DistributionListDataFragment;
import com.welribex.bclient.view.Indicator;

import java.util.ArrayList;
import java.util.List;

public class DistributionListActivity extends BaseActivity {
    @Bind(R.id.title_left_bt)
    ImageButton vLeftBt;
    @Bind(R.id.title_text_tv)
    TextView vTitle;
    @Bind(R.id.title_right_bt)
    ImageButton vRightBt;


    @Bind(R.id.ac_dis_list_indicator)
    Indicator mIndicator;
    /**
     * 已审核
     */
    @Bind(R.id.ac_dis_list_checked)
    TextView mChecked;
    /**
     * 未审核
     */
    @Bind(R.id.ac_dis_list_uncheck)
    TextView mUncheck;
    /**
     * 未通过
     */
    @Bind(R.id.ac_dis_list_refuse)
    TextView mRefuse;
    @Bind(R.id.ac_dis_list_container)
    ViewPager mContainer;//当前选项卡页面

    //页面碎片
    private List<Fragment> fragments;
    /**
     * Kept as fields, besides being in fragments, so the broadcast receiver can reach
     * uncheckedFragment directly.
     */
    private DistributionListDataFragment checkedFragment, uncheckedFragment, refusedFragment;

    /**
     * Each constant is both the argument to DistributionListDataFragment.newInstance and the page
     * index, since initPager adds the fragments in this same order.
     */
    public static final int TAB_CHECKED = 0;
    public static final int TAB_UNCHECKED = 1;
    public static final int TAB_REFUSED = 2;

    /**
     * 页面滑动监听类
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the pair being scrolled between; for a swipe halfway
            // from page 0 to page 1 it is 0 with offset 0.5, which the indicator receives
            // unchanged.
            if (position < 3) {
                mIndicator.onPageScrolled(position, positionOffset);
            }

        }

        @Override
        public void onPageSelected(int position) {
            // The selected header gets text_color_one and the other two get base_textcolor_seven;
            // any position other than 0, 1 or 2 leaves the colours as they are.
            if (position == 0) {
                mChecked.setTextColor(getResources().getColor(R.color.text_color_one));
                mUncheck.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                mRefuse.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
            } else if (1 == position) {
                mChecked.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                mUncheck.setTextColor(getResources().getColor(R.color.text_color_one));
                mRefuse.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
            } else if (2 == position) {
                mChecked.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                mUncheck.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                mRefuse.setTextColor(getResources().getColor(R.color.text_color_one));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_list);
        // Binding must run before initTitleBar and initPager, which both use the bound views.
        ButterKnife.bind(this);
        initTitleBar();
        initPager();
        registerSuccessReceiver();
    }

    /**
     * 初始化页面数据
     */
    private void initPager() {
        mIndicator.setSubNum(2);
        fragments = new ArrayList<Fragment>();
        checkedFragment = DistributionListDataFragment.newInstance(TAB_CHECKED);
        uncheckedFragment = DistributionListDataFragment.newInstance(TAB_UNCHECKED);
        refusedFragment = DistributionListDataFragment.newInstance(TAB_REFUSED);

        fragments.add(checkedFragment);
        fragments.add(uncheckedFragment);
        fragments.add(refusedFragment);
        // With three pages and a limit of one, the middle page keeps both neighbours alive, while
        // page 0 or page 2 keeps only page 1.
        mContainer.setOffscreenPageLimit(1);//设置预加载页面数
        mContainer.setAdapter(new OrderListFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mContainer.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so the starting header colours come
        // from the layout, not from onPageSelected.
        mContainer.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public void initTitleBar() {
        vTitle.setText("配送点列表");
        vLeftBt.setOnClickListener(view -> onLeftClick(view));
        vRightBt.setOnClickListener(view -> onRightClick(view));
    }

    /**
     * 添加配送点
     */
    void onRightClick(View view) {
        openAddDistribution();
    }

    public void openAddDistribution() {
        Intent mIntent = new Intent(this, AddDistributionListActivity.class);
        startActivity(mIntent);
    }

    void onLeftClick(View view) {
        finish();
    }

    private BroadcastReceiver distributionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action registered in registerSuccessReceiver is handled; the pager moves to
            // the unchecked page before that page's list is refreshed.
            if (intent.getAction().equals("发送配送点成功广播")) {
                mContainer.setCurrentItem(TAB_UNCHECKED);
                uncheckedFragment.refreshList();
            }
        }
    };

    public void registerSuccessReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("发送配送点成功广播");
        registerReceiver(distributionReceiver, filter);
    }

    @OnClick(R.id.ac_dis_list_checked)
    public void checked(View view) {
        // mContainer is nulled by the binder's unbind, so a click arriving after that does
        // nothing.
        if (null != mContainer) {
            mContainer.setCurrentItem(0);
        }
    }


    @OnClick(R.id.ac_dis_list_uncheck)
    public void uncheck(View view) {
        if (null != mContainer) {
            mContainer.setCurrentItem(1);
        }
    }

    @OnClick(R.id.ac_dis_list_refuse)
    public void refuse(View view) {
        if (null != mContainer) {
            mContainer.setCurrentItem(2);
        }
    }
}
