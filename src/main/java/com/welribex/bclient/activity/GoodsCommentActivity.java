/*
 * Shows a product's comments on four swipeable pages (all, good, medium and bad), with matching
 * tab texts and a sliding indicator. The shop number from the intent is handed to every page's
 * OrderCommentFragment. The index passed to newInstance is also that page's pager position. Swipes
 * and tab taps both end in selectTab, which moves the pager and recolours the tabs.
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
import com.welribex.bclient.adapter.OrderCommentPagerAdapter;
import com.welribex.bclient.fragment.OrderCommentFragment;
import com.welribex.bclient.view.IndicatorCommentList;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价
 */
public class GoodsCommentActivity extends BaseActivity {

    @Bind(R.id.container)
    ViewPager mViewPager;
    @Bind(R.id.indicator)
    IndicatorCommentList mIndicator;
    @Bind(R.id.comment_goods)
    TextView commentGoods;
    @Bind(R.id.comment_medium)
    TextView commentMedium;
    @Bind(R.id.comment_bad)
    TextView commentBad;
    @Bind(R.id.comment_all)
    TextView commentAll;

    /**
     * Kept as a field and registered in onCreate. It forwards scroll progress to the indicator and
     * page selections to selectTab.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mIndicator.onPageScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // selectTab calls setCurrentItem with the page just selected. Because the pager is
            // already there, this does not fire onPageSelected again, so the calls do not loop.
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        ButterKnife.bind(this);
        initTitleBar(true, "商品评价", false);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });

        // This is null when the intent lacks the extra, and it is passed to all four fragments as
        // is.
        String mShopNum = getIntent().getStringExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM);
        // init pager data
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(OrderCommentFragment.newInstance(0, mShopNum));
        fragments.add(OrderCommentFragment.newInstance(1, mShopNum));
        fragments.add(OrderCommentFragment.newInstance(2, mShopNum));
        fragments.add(OrderCommentFragment.newInstance(3, mShopNum));
        // A limit of 3 keeps every other page alive from any of the four positions, so no page's
        // view is torn down while switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new OrderCommentPagerAdapter(getSupportFragmentManager(), fragments));

        mViewPager.addOnPageChangeListener(pageChangeListener);
        // selectTab is not called directly here, so until a page is selected the tab colours are
        // the ones the layout sets.
        mViewPager.setCurrentItem(0);


    }

    /**
     * Called from leftButton's listener set in onCreate, not through a binding annotation.
     */
    void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.comment_all)
    public void onClickAll(View v) {
        selectTab(0);
    }

    @OnClick(R.id.comment_goods)
    public void onClickGoods(View v) {
        selectTab(1);
    }

    @OnClick(R.id.comment_medium)
    public void onClickMedium(View v) {
        selectTab(2);
    }

    @OnClick(R.id.comment_bad)
    public void onClickBad(View v) {
        selectTab(3);
    }

    /**
     * Moves the pager first, then gives tab i base_textcolor_one and the other three
     * base_textcolor_seven. On a tab click, the pager move fires onPageSelected, which calls back
     * here with the same index and repeats the colouring. An index outside 0 to 3 changes no
     * colours.
     */
    private void selectTab(int i) {
        mViewPager.setCurrentItem(i);
        switch (i) {
            case 0:
                commentAll.setTextColor(getResources().getColor(R.color.base_textcolor_one));
                commentGoods.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                commentMedium.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                commentBad.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                break;
            case 1:
                commentAll.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                commentGoods.setTextColor(getResources().getColor(R.color.base_textcolor_one));
                commentMedium.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                commentBad.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                break;
            case 2:
                commentAll.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                commentGoods.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                commentMedium.setTextColor(getResources().getColor(R.color.base_textcolor_one));
                commentBad.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                break;
            case 3:
                commentAll.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                commentGoods.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                commentMedium.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                commentBad.setTextColor(getResources().getColor(R.color.base_textcolor_one));
                break;
            default:
                break;
        }

    }
}
