/*
 * Pairs the flash-sale screen's views with their presenters. One pair covers the outer page with
 * its day tabs, title and time periods. The other covers the product list with paging and cart
 * changes. The body presenter calls both finish methods after every list response to end the
 * refresh and load-more indicators.
 */
package com.welribex.bclient.activity.promotions;

import android.app.Activity;

import com.welribex.bclient.activity.base.BaseView;
import com.welribex.bclient.bean.FlashSaleBean;
import com.welribex.bclient.bean.FlashSaleTitleBean;
import com.welribex.bclient.bean.FlashSaleTitleListBean;

import java.util.List;

public interface FlashSaleContract {
    interface FlashSaleView extends BaseView {
        void setTabVisibility(boolean visible);

        void setTabBean(List<FlashSaleTitleBean> titlebean);

        void setTopTitleView(FlashSaleTitleListBean title);

        void setDataViewVisible();

        void setError();

        void setSelectTimeperiod(List<String> status);
    }

    interface FlashSaleBodyView extends BaseView {

        void setRecycleiView(List<FlashSaleBean> list);

        void setNodataView();

        void finshRereshList();

        void finshLoadmoreList();

        void enableLoadmore(boolean state);

        void refreshRecycleView(FlashSaleBean bean, int position);
    }


    interface FlashSalePresenter {
        void showDaySchedule(FlashSaleTitleListBean title, int position);

        void openFlashSale(String flashSaleNo, Activity context);
    }

    /**
     * updateCartQty takes the target and current quantities. addToCart takes the change as qty
     * together with the target selectQty.
     */
    interface FlashSaleBodyPresenter {
        void loadList(int pageIndex, String pkNo, String selectStatus, String timePeriod, String dayType, Activity context);

        void updateCartQty(FlashSaleBean bean, int selectQty, int inCartQty, String inCartPkNo, int position, Activity context);

        void addToCart(FlashSaleBean bean, String inCartPkNo, int qty, int selectQty, int position, Activity context);

        void reloadList(int pageIndex, String pkNo, String selectStatus, String timePeriod, String dayType, Activity context);

    }
}
