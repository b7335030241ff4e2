/*
 * Click listener that holds one goods promotion for the adapter and routes each click, together
 * with the clicked view, to onComboClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;

final class CartAdapter$$Lambda$14 implements View.OnClickListener {
    private final CartAdapter adapter;
    /**
     * Fixed when create runs; a recycled view keeps sending this promotion until a new listener
     * replaces this one.
     */
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$14(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$14(cartAdapter, cartGoodsPromotion);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onComboClick(this.promotion, view);
    }
}
