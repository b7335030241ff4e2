/*
 * Click listener that holds one goods promotion and, on each click, passes it and the clicked view
 * to the adapter's onKitDecreaseClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;


final class CartAdapter$$Lambda$28 implements View.OnClickListener {
    private final CartAdapter adapter;
    /**
     * Final and captured at creation, so the promotion sent is the one given to create, even after
     * the row shows other goods.
     */
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$28(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$28(cartAdapter, cartGoodsPromotion);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onKitDecreaseClick(this.promotion, view);
    }
}
