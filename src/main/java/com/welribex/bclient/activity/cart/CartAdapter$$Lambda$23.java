/*
 * Click listener that holds one goods promotion and, on every click, hands it and the clicked view
 * to the adapter's onMainPromotionClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;


final class CartAdapter$$Lambda$23 implements View.OnClickListener {
    private final CartAdapter adapter;
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$23(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$23(cartAdapter, cartGoodsPromotion);
    }

    /**
     * The promotion is forwarded unchanged, including null; this listener performs no check of its
     * own before calling the adapter.
     */
    @Override
    public void onClick(View view) {
        this.adapter.onMainPromotionClick(this.promotion, view);
    }
}
