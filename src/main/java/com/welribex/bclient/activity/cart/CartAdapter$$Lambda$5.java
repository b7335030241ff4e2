/*
 * Click listener that holds one goods promotion and, on each click, hands it and the clicked view
 * to the adapter's onPurchaseQtyDecrease.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;


final class CartAdapter$$Lambda$5 implements View.OnClickListener {
    private final CartAdapter adapter;
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$5(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$5(cartAdapter, cartGoodsPromotion);
    }

    @Override
    public void onClick(View view) {
        // The promotion is passed through unchanged, including null; this listener does no check
        // of its own and returns nothing.
        this.adapter.onPurchaseQtyDecrease(this.promotion, view);
    }
}
