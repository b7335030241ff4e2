/*
 * Hosts a two-page message center: a ViewPager holding a private-message list and a push-message
 * page, switched by a tab indicator whose titles carry badges. onCreate binds the views, sets up
 * the title bar, builds the pager and then the indicator, which is bound to that pager. The "全部已读"
 * text on the right of the title bar sends one request marking every notice read, and on a 200
 * reply reloads the private-message page through the shared msgFragment reference. That text is
 * shown only while page 0 is selected, and the pager adapter keeps msgFragment pointing at the
 * fragment instance actually attached.
 */
package com.welribex.bclient.activity.msg;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.SupportBaseActivity;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.indicator.BadgeAnchor;
import com.welribex.bclient.view.indicator.BadgePagerTitleView;
import com.welribex.bclient.view.indicator.BadgeRule;
import com.welribex.bclient.view.indicator.CommonNavigator;
import com.welribex.bclient.view.indicator.CommonNavigatorAdapter;
import com.welribex.bclient.view.indicator.IPagerIndicator;
import com.welribex.bclient.view.indicator.IPagerTitleView;
import com.welribex.bclient.view.indicator.LinePagerIndicator;
import com.welribex.bclient.view.indicator.MagicIndicator;
import com.welribex.bclient.view.indicator.SimplePagerTitleView;
import com.welribex.bclient.view.indicator.UIUtil;
import com.welribex.bclient.view.indicator.ViewPagerHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgCenterActivity extends SupportBaseActivity {

    @Bind(R.id.rl_headview_body)
    View mViewHeadActionBar;
    @Bind(R.id.viewpager_msgcenter)
    public ViewPager mViewPager;
    @Bind(R.id.magic_msgcenter_indicator)
    public MagicIndicator magicIndicator;

    /**
     * Page 0 fragment, refreshed after mark-all-read succeeds; replaced in instantiateItem when
     * the FragmentManager hands back an existing instance, so the refresh reaches the attached
     * fragment.
     */
    SystemMsgFragment msgFragment;

    /**
     * Uses the title bar views the base activity creates in initTitleBar, plus mViewHeadActionBar,
     * so it must run after ButterKnife.bind.
     */
    private void setupActionBar() {
        initTitleBar(true, "我的消息", false);
        mViewHeadActionBar.setBackgroundColor(Color.WHITE);
        titleText.setTextColor(Color.BLACK);
        leftButton.setBackgroundColor(Color.WHITE);
        leftButton.setImageResource(R.mipmap.icon_systemmsg_back);
        setRightTextVisible(true);
        rightText.setText("全部已读");
        rightText.setTextColor(Color.BLACK);
        // The same handler is attached again in onPageSelected whenever page 0 comes back into
        // view.
        rightText.setOnClickListener(this::onMarkAllReadClick);
    }

    private void initMagicIndicator() {
        // Tab order must match the fragment list in initViewPager: index 0 is the private-message
        // list, index 1 the push page.
        final String[] direction = {"私信", "推送"};
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // direction is a non-null local array, so this always returns 2.
                return direction == null ? 0 : direction.length;
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#fb9806"));
                return indicator;
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public IPagerTitleView getTitleView(final Context context, final int index) {
                final BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
                // The inflated title is wrapped in badgeTitleView, and the wrapper, not the inner
                // title, is returned to the navigator.
                SimplePagerTitleView titleView = (SimplePagerTitleView) View.inflate(SystemMsgCenterActivity.this, R.layout.item_msgcenter_title, null);
                titleView.setText(direction[index]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.DIMEN_34_0PX));
                titleView.setNormalColor(Color.parseColor("#000000"));
                titleView.setSelectedColor(Color.parseColor("#fb9806"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager and removes that tab's badge; with
                        // auto-cancel switched off on the title view, the badge is cleared here on
                        // tap.
                        mViewPager.setCurrentItem(index);
                        badgeTitleView.setBadgeView(null);
                    }
                });
                badgeTitleView.setInnerPagerTitleView(titleView);

                // These analytics events are logged when the navigator builds the tab views, not
                // each time a tab is tapped.
                if (index == 0) {
                    MobclickAgent.onEvent(SystemMsgCenterActivity.this, "sixin");
                    // The badge is placed 60dp left of the content's left edge on tab 0, and 80dp
                    // left of the content's right edge on tab 1, level with the content top.
                    BadgeRule badgeRule = new BadgeRule(BadgeAnchor.CONTENT_LEFT, -UIUtil.dip2px(context, 60.0));
                    badgeTitleView.setXBadgeRule(badgeRule);
                    BadgeRule badgeRule1 = new BadgeRule(BadgeAnchor.CONTENT_TOP, 0);
                    badgeTitleView.setYBadgeRule(badgeRule1);
                } else if (index == 1) {
                    MobclickAgent.onEvent(SystemMsgCenterActivity.this, "tuisong");
                    BadgeRule badgeRule = new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 80.0));
                    badgeTitleView.setXBadgeRule(badgeRule);
                    BadgeRule badgeRule2 = new BadgeRule(BadgeAnchor.CONTENT_TOP, 0);
                    badgeTitleView.setYBadgeRule(badgeRule2);
                }

                badgeTitleView.setAutoCancelBadge(false);
                return badgeTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void initViewPager() {
        msgFragment = SystemMsgFragment.newInstance();
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(msgFragment);
        fragments.add(PushMsgFragment.newInstance());
        // With two pages, a limit of 1 keeps both fragments alive while either is shown.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new SystemMessageAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setCurrentItem(0);
        // Keeps the mark-all-read action tied to the private-message page: page 0 restores its
        // text, colour and click handler, and any other page hides it.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //私信使用
                if (position == 0) {
                    setRightTextVisible(true);
                    rightText.setText("全部已读");
                    rightText.setTextColor(Color.BLACK);
                    rightText.setOnClickListener(SystemMsgCenterActivity.this::onMarkAllReadClick);
                } else {
                    setRightTextVisible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The current user id is passed as both arguments; the progress dialog spans the request, and
     * the reply goes to onMarkAllReadResult.
     */
    private void markAllRead() {
        RESTApiImpl.updateAllNotice(UserBusiness.getUserId(), UserBusiness.getUserId(), PBUtil.createProgressDialog(this))
                .subscribe(this::onMarkAllReadResult);
    }

    void onMarkAllReadClick(View view) {
        markAllRead();
    }

    /**
     * A null reply or any code other than 200 is dropped without feedback; on success the server
     * message, if any, is shown and page 0 reloads from page 1.
     */
    void onMarkAllReadResult(CommonResultArray response) {
        if (response == null)
            return;
        if (response.code != 200)
            return;
        if (!TextUtils.isEmpty(response.msg))
            T.show(response.msg);
        if (msgFragment != null)
            msgFragment.onRefresh();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sytemmsgcenter);
        ButterKnife.bind(this);
        setupActionBar();


        // The pager is set up first because the indicator is bound to mViewPager.
        initViewPager();
        initMagicIndicator();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Serves the fixed list of page fragments passed in by initViewPager.
     */
    public class SystemMessageAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public SystemMessageAdapter(FragmentManager fm) {
            super(fm);
        }

        public SystemMessageAdapter(FragmentManager fm, @NonNull List<Fragment> fragments) {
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base call returns either the fragment the FragmentManager already holds for this
            // position or a new one from getItem, so msgFragment is synced with whichever is
            // returned for page 0.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof SystemMsgFragment)
                msgFragment = (SystemMsgFragment) item;
            return item;
        }
    }
}
