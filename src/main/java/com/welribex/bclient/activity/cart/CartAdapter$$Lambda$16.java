/*
 * Click listener that forwards each click, with its bound goods promotion and the clicked view, to
 * the adapter's onMinCountClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;


final class CartAdapter$$Lambda$16 implements View.OnClickListener {
    private final CartAdapter adapter;
    /**
     * Captured at creation and never reassigned, so rebinding the row to other goods requires a
     * new listener from create.
     */
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$16(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$16(cartAdapter, cartGoodsPromotion);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onMinCountClick(this.promotion, view);
    }
}
