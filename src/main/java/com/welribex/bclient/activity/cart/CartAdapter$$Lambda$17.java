/*
 * Click listener that keeps one goods promotion and, on each click, passes it and the clicked view
 * to the adapter's onActionHeadClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;


final class CartAdapter$$Lambda$17 implements View.OnClickListener {
    private final CartAdapter adapter;
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$17(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$17(cartAdapter, cartGoodsPromotion);
    }

    /**
     * The promotion is passed through unchanged, including null; this listener adds no check and
     * returns nothing to the view.
     */
    @Override
    public void onClick(View view) {
        this.adapter.onActionHeadClick(this.promotion, view);
    }
}
