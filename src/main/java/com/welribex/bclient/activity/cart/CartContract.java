/*
 * Pairs the cart screen's view callbacks with the presenter operations that trigger them. The
 * presenter starts each request and answers through CartView methods: deleteCartGoods leads to
 * onGoodsDeleted, updateGoodsQuantity leads to onGoodsQuantityUpdated, and updateItemChecked leads
 * to onItemCheckedUpdated.
 */
package com.welribex.bclient.activity.cart;

import com.welribex.bclient.activity.base.BasePresenter;
import com.welribex.bclient.activity.base.BaseView;
import com.welribex.bclient.bean.CartCommodityStocks;
import com.welribex.bclient.bean.CartGoodsPromotion;
import com.welribex.bclient.bean.CartResult;
import com.welribex.bclient.bean.ConfirmOrderInfo;

import java.util.List;

public interface CartContract {

    interface CartView extends BaseView {
        void showCart(CartResult result);

        void showError(String msg);

        void showLowStockList(List<CartCommodityStocks> list);

        void showConfirmOrder(ConfirmOrderInfo result);
        void showMultiPayWayConfirm(ConfirmOrderInfo result);
        void showWarning(String s);

        /**
         * Receives the same list and position that were given to deleteCartGoods, so the view can
         * drop exactly those rows.
         */
        void onGoodsDeleted(List<CartGoodsPromotion> list, int pos);

        void onGoodsQuantityUpdated(CartGoodsPromotion promotion, String qty);

        void onItemCheckedUpdated(int position, int subPostion);

        void showUnpaidDialog();
        void showStockAlert(String s);
        void hideLoading();
        void showLoading();
    }

    interface CartPresenter extends BasePresenter {
        void loadCart(boolean isShowDialog);

        void deleteCartGoods(List<CartGoodsPromotion> list, int pos);

        /**
         * onlyFreeFlg is sent with the request and is also copied onto the returned
         * ConfirmOrderInfo as ignoreFreeFlg.
         */
        void requestConfirmOrder(String cartNo, String onlyFreeFlg);

        void updateGoodsQuantity(CartGoodsPromotion promotion, String qty);

        /**
         * Works only on the already loaded result; no request is made.
         */
        double calculateTotalPrice(CartResult result);

        void updateItemChecked(int position, int subPostion, String pkNo, boolean isChecked);

    }
}
