/*
 * Click listener that binds a goods promotion to the adapter and calls onEditClick with that
 * promotion and the clicked view on each click.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;

final class CartAdapter$$Lambda$15 implements View.OnClickListener {
    private final CartAdapter adapter;
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$15(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    /**
     * The constructor is private, so create is the only entry point; it returns a new instance on
     * every call and keeps no cache.
     */
    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$15(cartAdapter, cartGoodsPromotion);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onEditClick(this.promotion, view);
    }
}
