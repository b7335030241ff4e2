/*
 * Click listener that keeps the adapter and one goods promotion, and forwards each click with the
 * clicked view to onHeadClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;

final class CartAdapter$$Lambda$13 implements View.OnClickListener {
    private final CartAdapter adapter;
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$13(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$13(cartAdapter, cartGoodsPromotion);
    }

    /**
     * A null promotion is passed through unchanged; this listener makes no check of its own before
     * calling the adapter.
     */
    @Override
    public void onClick(View view) {
        this.adapter.onHeadClick(this.promotion, view);
    }
}
