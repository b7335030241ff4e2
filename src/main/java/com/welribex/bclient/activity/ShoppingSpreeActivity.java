/*
 * Shows a three-page ViewPager of ShoppingSpreeFragment instances under a title bar, with three
 * tab labels and a sliding indicator image. onCreate sets the layout, binds views, builds the
 * fragment list that the pager adapter reads, measures the screen width, and registers a page
 * listener. Scroll callbacks move the indicator's left margin between the centres of three equal
 * screen-width thirds. Selection callbacks record currentPage and recolour the labels. Tab taps
 * drive the pager, which in turn triggers those callbacks. A floating button posts a
 * fragment-change event on the default EventBus and then calls App.exit.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.fragment.ShoppingSpreeFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShoppingSpreeActivity extends FragmentActivity {

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private List<Fragment> fragments;
    private FloatingActionButton shopCartButton;
    /**
     * Set once in initTabIndicator and used by every indicator margin calculation as the full
     * width, in pixels, of the tab row.
     */
    private int screenWidth;    //计算出来的屏幕的宽度值
    /**
     * Index of the last selected page, updated in onPageSelected; onPageScrolled uses it to tell
     * which way a swipe is going.
     */
    private int currentPage;

    ShoppingSpreeFragment firstFragment;
    ShoppingSpreeFragment secondFragment;
    ShoppingSpreeFragment thirdFragment;

    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.title_right_bt)
    Button titleRightBt;

    //标签页
    @Bind(R.id.tab_bg_img)
    ImageView tabBgImg;
    @Bind(R.id.tab_first_tv)
    TextView tabFirstTv;
    @Bind(R.id.tab_sec_tv)
    TextView tabSecTv;
    @Bind(R.id.tab_thr_tv)
    TextView tabThrTv;

    private void placeholder() {
    }   //占位代码，没吊用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_spree);
        ButterKnife.bind(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        shopCartButton = (FloatingActionButton) findViewById(R.id.shop_spree_goto_shopcart_btn);

        fragments = new ArrayList<Fragment>();
        // The int passed to each fragment matches its pager position, 0 to 2.
        firstFragment = new ShoppingSpreeFragment(0);
        secondFragment = new ShoppingSpreeFragment(1);
        thirdFragment = new ShoppingSpreeFragment(2);

        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        // Must run after the views are bound, since it reads tabBgImg's layout params, and before
        // any scroll, which needs screenWidth.
        initTabIndicator();

        titleTextTv.setText("限时抢购");

        // With three pages a limit of 2 keeps both neighbours of any page alive, so all three
        // fragments stay created while swiping.
        viewPager.setOffscreenPageLimit(2);
        shopCartButton.setOnClickListener(view -> onShopCartClick(view));
        viewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
        //页面切换事件监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // The margin is the swipe progress times one third of the width, plus currentPage
            // thirds, plus half the space left around the indicator. Example: with width 1080 and
            // indicator 200, a third is 360 and the centring term is 80; swiping from page 0 at
            // offset 0.5 gives 0.5*360 + 0 + 80 = 260. Any other pairing of currentPage and
            // position leaves leftMargin unchanged, but the params are still reapplied.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //获取当前标签指示器的params
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabBgImg.getLayoutParams();
                // currentPage 当前的页面
                // position  滑动的下个页面的 positon
                //平移动画: 分1->0 0->1情况
                //center in parent center of three area

                if (currentPage == 0 && position == 0) {    //前一页为第一页，当前页为第二页,往左滑
                    //          slide percentage * single fragment width
                    params.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + currentPage * (screenWidth / 3) + (screenWidth / 3 - tabBgImg.getWidth()) / 2);
                    //从0到1过度

                } else if (currentPage == 1 && position == 0) { //前一页为中间页，当前页为第一页，往右滑
                    // Swiping back, position is the left page, so the term is negative. With
                    // currentPage 1 at offset 0.25: -(0.75)*360 + 360 + 80 = 170, moving from 440
                    // towards 80.
                    params.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 3) + currentPage * (screenWidth / 3) + (screenWidth / 3 - tabBgImg.getWidth()) / 2);
                    //从1到0渐变

                } else if (currentPage == 1 && position == 1) { //前一页第二页，当前页为第三页，往左滑动
                    // Same rising formula as the 0-to-1 case, now starting from the second third:
                    // at offset 0 it gives 360 + 80 = 440.
                    params.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + currentPage * (screenWidth / 3) + (screenWidth / 3 - tabBgImg.getWidth()) / 2);
                    //从1到2渐变

                } else if (currentPage == 2 && position == 1) { //前一页第三页，当前页为第二页，往右滑
                    // At offset 0 this gives -360 + 720 + 80 = 440 (page 1's slot), and at offset
                    // 1 it gives 800 (page 2's slot).
                    params.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 3) + currentPage * (screenWidth / 3) + (screenWidth / 3 - tabBgImg.getWidth()) / 2);
                    //从2到1渐变
                }
                tabBgImg.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // Recording the page here lets later onPageScrolled calls choose the right branch
                // for the next swipe.
                currentPage = position;
                viewPager.setCurrentItem(position);
                // The selected tab turns white and the other two use the 0xFF333333 colour;
                // positions outside 0 to 2 change nothing.
                switch (position) {
                    case 0:
                        tabFirstTv.setTextColor(Color.WHITE);
                        tabSecTv.setTextColor(0xFF333333);
                        tabThrTv.setTextColor(0xFF333333);
                        break;
                    case 1:
                        tabFirstTv.setTextColor(0xFF333333);
                        tabSecTv.setTextColor(Color.WHITE);
                        tabThrTv.setTextColor(0xFF333333);
                        break;
                    case 2:
                        tabFirstTv.setTextColor(0xFF333333);
                        tabSecTv.setTextColor(0xFF333333);
                        tabThrTv.setTextColor(Color.WHITE);
                        break;

                }
            }
        });

    }

    /**
     * 初始化标签指示器
     */
    private void initTabIndicator() {
        DisplayMetrics outMetrics = new DisplayMetrics();   //用以存储当前屏幕相关数据的data structure
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The pixel width of the default display; the indicator math assumes the tab row spans
        // this full width.
        screenWidth = outMetrics.widthPixels;
        // The cast assumes tabBgImg sits in a RelativeLayout, since only those params are read and
        // written here.
        RelativeLayout.LayoutParams wmParams = (RelativeLayout.LayoutParams) tabBgImg.getLayoutParams();
        //center in parent center of three area
        wmParams.leftMargin = ((screenWidth / 3) - tabBgImg.getWidth()) / 2;
        tabBgImg.setLayoutParams(wmParams);
    }

    /**
     * 屏幕跳转至购物车界面回调
     */
    void onShopCartClick(View view) {
        // The event carries type CHANGEFRAGMENT and the string "2" to any subscriber on the
        // default bus; it is posted before exit is called.
        EventBusInfo eventBusInfo = new EventBusInfo(EventBusType.CHANGEFRAGMENT, "2");
        EventBus.getDefault().post(eventBusInfo);
        ((App) getApplicationContext()).exit();
    }

    /**
     * 设置Fragment adapter用以实现界面滑动
     */
    class myPagerAdapter extends FragmentPagerAdapter {

        public myPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Positions outside 0 to 2 fall through the switch and return null.
            android.support.v4.app.Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = fragments.get(0);
                    break;
                case 1:
                    fragment = fragments.get(1);
                    break;
                case 2:
                    fragment = fragments.get(2);
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Always 3 here, because onCreate adds exactly three fragments.
            return fragments.size();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result clears needRefresh on all three fragments; any other result
        // code leaves the flags as they were.
        if (resultCode == RESULT_OK) {
            firstFragment.needRefresh = false;
            secondFragment.needRefresh = false;
            thirdFragment.needRefresh = false;
        }
    }

    @OnClick({R.id.title_left_bt, R.id.tab_first_tv, R.id.tab_sec_tv, R.id.tab_thr_tv})
    public void onClick(View view) {
        // Setting the pager item fires onPageSelected, which updates currentPage and the tab
        // colours, so clicks need no colour logic of their own.
        switch (view.getId()) {
            case R.id.title_left_bt:
                finish();
                break;
            case R.id.tab_first_tv:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_sec_tv:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_thr_tv:
                viewPager.setCurrentItem(2);
                break;
        }
    }
}
