/*
 * Presenter and view contract for the single-gift promotion screen. The presenter loads the
 * promotion's types and goods, pages with loadMore and refresh, and changes cart counts for rows
 * given by a SingleGiftAdapter and a position. The view renders what the presenter pushes to it:
 * progress and refresh state, goods lists, type tabs and menus, promotion rules, toasts,
 * single-row updates and the empty page.
 */
package com.welribex.bclient.activity.active;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.welribex.bclient.activity.base.BaseView;
import com.welribex.bclient.bean.ActiveDetailBean;
import com.welribex.bclient.bean.ActivePromsubsBean;
import com.welribex.bclient.bean.HotActiveTypeBean;

import java.util.List;

public interface ActiveManagerContract {
    interface SingleGiftPresenter{
        void release();
        void loadData();
        void loadActiveType(String promotionId);
        void loadMore();
        void refresh();
        void loadPromotionGoods(String promotionId);
        void showTypeMenu(View view, List<HotActiveTypeBean> typeList, LayoutInflater inflater, int shopType, String promotionId);
        void selectType(String type);
        /**
         * Cart changes name a row by its position in the given adapter rather than by the goods
         * bean.
         */
        void removeFromCart(SingleGiftAdapter activityAdapter, int position);
        void addToCart(SingleGiftAdapter activityAdapter, int position);
        /**
         * Takes the row's bean, the new count, its position and stock number, plus an int flag.
         */
        void updateCartNum(ActiveDetailBean bean, int cartNum, int position, String stkNo, int flag);
        void openPromotion(Activity activity, String promotionId);
        void handleGoodsList(List<ActivePromsubsBean> promsubsBeans, List<ActiveDetailBean> detailBeans);
    }

    interface SingleGiftView extends BaseView{

        void showProgress();
        void hideProgress();
        void setRefreshing(boolean refreshing);
        /**
         * appendGoodsList and showGoodsList both take detail beans; the presenter picks which one
         * to call.
         */
        void appendGoodsList(List<ActiveDetailBean> detailBeans);
        void showGoodsList(List<ActiveDetailBean> detailBeans);
        void showToast(String msg);
        void updateCartNumText(int position, String stkNo);
        void showActiveTypes(List<HotActiveTypeBean> typeBeans);
        void showTypeTabs(List<HotActiveTypeBean> typeBeans);
        void showPromsubs(List<ActivePromsubsBean> promsubsBeans);
        void updateGoodsItem(int position, ActiveDetailBean bean);

        /**
         * 显示空数据页面
         */
        void showEmpty();

        /**
         * 隐藏空数据页面
         */
        void hideEmpty();
    }
}
