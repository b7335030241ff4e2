/*
 * Click listener that pairs the adapter with one cart goods promotion and, on each click, hands
 * that promotion and the clicked view to onRemoveItemClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;

final class CartAdapter$$Lambda$11 implements View.OnClickListener {
    private final CartAdapter adapter;
    /**
     * Set once at creation; if the row is rebound to other goods without a fresh listener, clicks
     * still name this promotion.
     */
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$11(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$11(cartAdapter, cartGoodsPromotion);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onRemoveItemClick(this.promotion, view);
    }
}
