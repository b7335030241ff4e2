/*
 * Declares the contract between a goods list screen and its presenter. The view side receives
 * refresh and progress states, toasts, per-row cart quantity changes, goods lists to replace or
 * append, two type lists and a load-more switch. The presenter side takes refresh, paging, search,
 * cart add and remove, type loading and teardown requests. Several presenter methods take an
 * OftenOrderAdapter and a row position, matching the positions the adapter's listeners report, and
 * the view's updateCartQty is keyed by the same kind of row position.
 */
package com.welribex.bclient.activity.oftenorder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.welribex.bclient.activity.base.BaseView;
import com.welribex.bclient.bean.HotActiveTypeBean;
import com.welribex.bclient.bean.categorys.HotRecommendGoodsBean;

import java.util.List;

/**
 * Description: 常购商品页面契约接口
 */

public interface OftenGoodsContract {
    /** 视图层 **/
    interface OftenGoodsView extends BaseView {
        //刷新数据
        void setRefreshing(boolean refresh);

        /**
         * Kept apart from setRefreshing, so a progress indicator and the refresh state are
         * switched by separate calls.
         */
        void showProgress(boolean show);

        /**
         * toastType is passed through as given; this interface fixes no range or meaning for it.
         */
        void showToast(String msg, int toastType);

        //更改购物车中商品
        void updateCartQty(int position, int cartQty);

        //商品数据为空
         void showEmpty();

        //显示近期活动类型数据
        void showActiveTypes(List<HotActiveTypeBean> datas);

        //显示热品类别
        void showHotTypes(List<HotActiveTypeBean> datas);

        //展示数据
        void showGoodsList(List<HotRecommendGoodsBean> datas);

        //追加记载数据
        void appendGoodsList(List<HotRecommendGoodsBean> datas);

        //是否可以加载更多
        void setLoadMoreEnabled(boolean enabled);

        //隐藏数据加载进度Dialog
         void hideLoading();

    }


    /** Presenter层 **/
    interface OftenGoodsPresenter {

        //清空购物车
        void clearCart();

         //刷新数据
        void onRefresh();

        //加载更多
        void onLoadMore();

        //更新商品在购物车内的数量
        void updateCartNum(OftenOrderAdapter adapter, String goodsId, int cartQty);

        //搜索数据
        void searchGoods(String productName);

        //商品加入购物车请求
        void addGoodsToCart(int position, String goodsId, String quantity, Activity activity);

        //购物车减号
        void removeGoodsFromCart(int position, String goodsId, String quantity, Activity activity);

        //请求热品信息数据
        void loadHotGoods();

        //商品数量减
        void onCartNumsDel(final OftenOrderAdapter adapter, int position);

        //商品数量加
        void onCartNumsAdd(final OftenOrderAdapter adapter, int position);

        //请求热品类别数据
        void loadActiveTypes();

        //显示类别视图
         void showCategoryView(View mView, List<HotActiveTypeBean> data, LayoutInflater layoutInflater, int position, String goodsId, String productName, int num);

        //销毁
        void onDestroy();
    }

}
