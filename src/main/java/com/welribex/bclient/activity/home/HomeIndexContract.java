/*
 * Defines the contract between the home screen's presenter and its view. The presenter side covers
 * refreshing, tab titles and tab selection, and loading banners, guides, hot categories and hot
 * products. It also covers auto scrolling and a click handler for each kind of content. The view
 * side receives the loaded HomeIndex and HomeHotProducts, error codes and messages, empty and
 * loading states, the refresh state and the load-more switch.
 */
package com.welribex.bclient.activity.home;

import com.welribex.b2bclient.network.model.HomeHotCategory;
import com.welribex.b2bclient.network.model.HomeHotProducts;
import com.welribex.b2bclient.network.model.HomeIndex;
import com.welribex.b2bclient.network.model.HomeIndexBanner;
import com.welribex.b2bclient.network.model.HomeIndexGuide;
import com.welribex.bclient.activity.base.BasePresenter;
import com.welribex.bclient.activity.base.BaseView;

import java.util.List;

public interface HomeIndexContract {

    /**
     * onBannerClick and onGuideClick take the same item types that BannerAdapter and GuidesAdapter
     * pass to their click listeners, so those listeners can forward items to them directly.
     */
    interface  HomeIndexPresenter extends BasePresenter
    {
        /**
         * 刷新
         */
        void refreshIndex();

        /**
         * 获取tab数据
         */
        List<String> getTabTitles();

        /**
         * tab点击处理
         */
        void onTabSelected(int tabPosition);

        /**
         * 加载轮播广告
         */
        void loadBanners();

        /**
         * 加载首页导航
         */
        void loadGuides();

        /**
         * 加载热门类别
         */
        void loadHotCategories();
        /**
         * 加载热销商品
         */
        void loadHotProducts();

        /**
         * 开始自动滚动
         */
        void startAutoScroll();

        /**
         * 热门商品点击处理
         */
        void onHotProductClick(HomeHotProducts products, String categoryName);

        /**
         * 热门类别点击处理
         */
        void onHotCategoryClick(HomeHotCategory hotCategory);

        /**
         * 轮播广告点击处理
         */
        void onBannerClick(HomeIndexBanner banner);

        /**
         * 导航页点击处理
         */
        void onGuideClick(HomeIndexGuide guide);

    }

    /**
     * showLoading and hideLoading form the pair for the loading prompt, while dismissDialog is
     * declared separately, so an implementing view provides all three.
     */
    interface HomeIndexView extends BaseView
    {
        /**
         * 显示错误码
         * @param errorCode 错误代码
         */
        void showErrorCode(int errorCode);
        /**
         * 显示首页内容
         * @param index 首页内容
         */
        void showIndex(HomeIndex index);

        /**
         * 显示热门产品
         * @param products 热门产品
         */
        void showHotProducts(HomeHotProducts products);
        /**
         * 显示提示信息
         * @param message 提示信息
         */
        void showMessage(String message);

        /**
         * 显示空态页面
         */
        void showEmptyView(boolean isEmpty);

        /**
         * 显示提示框
         */
        void showLoading();

        /**
         * 隐藏提示框
         */
        void hideLoading();

        /**
         * 设置刷新状态
         */
        void setRefreshing(boolean refreshing);

        /**
         * 控制loadmore开放关闭
         */
        void setLoadMoreEnabled(boolean enable);

        /**
         * Has no description, unlike the other view methods, and is distinct from hideLoading.
         */
        void dismissDialog();

    }
}
