/*
 * Shows the user's orders in four swipeable tabs and keeps the tab labels, the indicator and the
 * pager in step. onCreate registers with EventBus, binds views, and then builds the pager from
 * four fragments whose list order matches the TAB_* constants. A tap on a tab label, a result from
 * a child activity and an ORDERLISTTOHOME event each pick a tab and ask that tab's fragment to
 * reload. The fragment fields are set only in initViewPager, so those reload paths rely on
 * onCreate having run first.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.adapter.OrderListFragmentPagerAdapter;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.fragment.OrderListDataFragment;
import com.welribex.bclient.fragment.OrderListWaitFragment;
import com.welribex.bclient.view.Indicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单列表页
 */
public class OrderListActivity extends BaseActivity {

    /**
     * Key of the int extra read in onActivityResult. Its value is one of the TAB_* constants
     * below, which are also the page indices in the pager.
     */
    public final static String EXTRA_INDEX = "index";
    public final static int TAB_DOING = 0;      //正在进行
    public final static int TAB_ALL = 1;        //所有订单
    public final static int TAB_WAITING = 2;//等待中的订单
    public final static int TAB_CLOSED = 3;     //死掉的订单

    @Bind(R.id.ac_order_list_indicator)
    Indicator mIndicator;
    @Bind(R.id.ac_order_list_order_doing)
    TextView mOrderDoing;
    @Bind(R.id.ac_order_list_order_all)
    TextView mOrderAll;
    @Bind(R.id.ac_order_list_order_closed)
    TextView mOrderClosed;
    @Bind(R.id.ac_order_list_order_waiting) TextView mOrderWaiting;
    @Bind(R.id.ac_order_list_container)
    ViewPager mContainer;

    /**
     * Holds the pages in pager order: 0 doing, 1 all, 2 waiting, 3 closed.
     */
    private List<Fragment> fragments;//创建一个fragment的集合，用来存放即将显示的fragment
    /**
     * Kept as fields so that tab clicks, results and events can reload the matching page without
     * going through the adapter.
     */
    private OrderListDataFragment doingFragment;
    private OrderListDataFragment allFragment;
    private OrderListDataFragment closedFragment;
    private OrderListWaitFragment waitingFragment;

    public static final String EXTRA_ORDER_ID = "orderid";
    public static final String EXTRA_ORDER_LIST = "orderlist";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        // EventBus throws if the same subscriber registers twice, so this check prevents a second
        // registration; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views have to be bound before the two init calls, because initViewPager uses mIndicator
        // and mContainer.
        ButterKnife.bind(this);
        initTitleBar();//初始化标题栏
        initViewPager();//初始化ViewPager
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        initTitleBar(true, "订单列表", false);
        leftButton.setOnClickListener(this::onBackClicked);
    }

    /**
     * 点击返回按钮的回调
     * @param view
     */
    void onBackClicked(View view) {
        // PayActivity keeps a static reference to its live instance. When that reference is set,
        // the payment screen is closed along with this one.
        if(PayActivity.CURRENT_INSTANCE !=null){
            PayActivity.CURRENT_INSTANCE.finish();
        }
        finish();
    }

    /**
     * Keeps the indicator and label colours in step with the pager. onPageScrolled slides the
     * indicator during a drag, and onPageSelected recolours the labels once a page is chosen.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // With four pages, position runs from 0 to 3, so every page passes this check. For
            // example, being halfway from page 1 to page 2 gives position 1 and offset 0.5.
            if (position < 4) {
                mIndicator.onPageScrolled(position, positionOffset);
            }
        }

        /**
         * Gives the selected label base_textcolor_one and the other three base_textcolor_seven; a
         * position outside 0 to 3 changes nothing.
         */
        @Override
        public void onPageSelected(int position) {
            //滑动的时候设置字体颜色
            if (position == TAB_DOING) {
                mOrderDoing.setTextColor(getResources().getColor(R.color.base_textcolor_one));
                mOrderAll.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                mOrderClosed.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                mOrderWaiting.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
            } else if (TAB_ALL == position) {
                mOrderDoing.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                mOrderAll.setTextColor(getResources().getColor(R.color.base_textcolor_one));
                mOrderClosed.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                mOrderWaiting.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
            } else if (TAB_WAITING == position) {
                mOrderDoing.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                mOrderAll.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                mOrderClosed.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                mOrderWaiting.setTextColor(getResources().getColor(R.color.base_textcolor_one));
            } else if (TAB_CLOSED == position) {
                mOrderDoing.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                mOrderAll.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
                mOrderClosed.setTextColor(getResources().getColor(R.color.base_textcolor_one));
                mOrderWaiting.setTextColor(getResources().getColor(R.color.base_textcolor_seven));
            }
        }
    }

    /**
     * 初始化ViewPager相关内容
     * setAdapter
     * setCurrentItem
     * setOnPageChangeListener
     */
    private void initViewPager() {
        // 通过工厂化得到fragment的对象
        fragments = new ArrayList<Fragment>();
        mIndicator.setSubNum(3);
        doingFragment = OrderListDataFragment.newInstance(TAB_DOING);
        allFragment = OrderListDataFragment.newInstance(TAB_ALL);
        closedFragment = OrderListDataFragment.newInstance(2);
        //这个是等待中的订单列表
        waitingFragment = OrderListWaitFragment.newInstance(3);
        // Adding waiting before closed puts them at indices 2 and 3, which TAB_WAITING, TAB_CLOSED
        // and the click handlers rely on.
        fragments.add(doingFragment);
        fragments.add(allFragment);
        fragments.add(waitingFragment);
        fragments.add(closedFragment);
        // 设置ViewPager预加载的数量
        mContainer.setOffscreenPageLimit(2);
        OrderListFragmentPagerAdapter adapter = new OrderListFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mContainer.setAdapter(adapter);
        // The listener is added after this call, so this first selection does not run
        // onPageSelected and the initial label colours come from the layout.
        mContainer.setCurrentItem(TAB_DOING);
        mContainer.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 付款成功时接收通知
     *
     * @param param
     */
    @Subscribe
    public void getPaysuccessStatus(EventBusInfo param) {
        // Reacts to the ORDERLISTTOHOME event that the payment success screen posts; null and
        // other event types are ignored. The mContainer check skips the work while the pager is
        // not bound.
        if (param != null && param.getType() == EventBusType.ORDERLISTTOHOME) {
            if (mContainer != null) {
                mContainer.setCurrentItem(TAB_DOING);
                doingFragment.reloadFirstPage();
            }
        }
    }

    /**
     * 定单进行中
     *
     * @param view
     */
    @OnClick(R.id.ac_order_list_order_doing)
    public void orderDoing(View view) {
        // Selects the tab and then reloads its first page, so tapping a label that is already
        // selected still refreshes it.
        if (mContainer != null) {
            mContainer.setCurrentItem(TAB_DOING);
            doingFragment.reloadFirstPage();
        }
    }

    /**
     * 所有定单
     *
     * @param view
     */
    @OnClick(R.id.ac_order_list_order_all)
    public void orderAll(View view) {
        if (mContainer != null) {
            mContainer.setCurrentItem(TAB_ALL);
            allFragment.reloadFirstPage();
        }
    }

    /**
     * 已结束的定单
     *
     * @param view
     */
    @OnClick(R.id.ac_order_list_order_closed)
    public void orderClosed(View view) {
        if (mContainer != null) {
            mContainer.setCurrentItem(TAB_CLOSED);
            closedFragment.reloadFirstPage();
        }
    }

    /**
     * 等待中的定单
     * @param view
     */
    @OnClick(R.id.ac_order_list_order_waiting)
    public void oderWaiting(View view) {
        if (mContainer != null) {
            mContainer.setCurrentItem(TAB_WAITING);
            // The waiting page is a different fragment type and is refreshed through refreshOrders
            // instead of reloadFirstPage.
            waitingFragment.refreshOrders();
        }
    }

    /**
     * 返回后，刷新对应的fragment
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Only request code 0 with RESULT_OK is handled. The returned index names the page to
        // refresh; for example, 2 refreshes the waiting list.
        if (requestCode == 0 && RESULT_OK == resultCode) {
            // A missing extra gives -1, which matches no tab, so nothing is reloaded.
            int index = data.getIntExtra(EXTRA_INDEX, -1);
            if (index == TAB_DOING) {
                doingFragment.reloadFirstPage();
            } else if (TAB_ALL == index) {
                allFragment.reloadFirstPage();
            } else if (TAB_WAITING == index) {
                waitingFragment.refreshOrders();
            } else if (TAB_CLOSED == index) {
                closedFragment.reloadFirstPage();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the registration in onCreate, so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }
}
