/*
 * Click listener that keeps one goods promotion and routes each click, with the clicked view, to
 * the adapter's onPromotionClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;

import java.lang.invoke.LambdaForm$Hidden;

final class CartAdapter$$Lambda$26 implements View.OnClickListener {
    private final CartAdapter adapter;
    /**
     * Set only in the constructor and never changed; a recycled view keeps sending this promotion
     * until create gives it a listener for the new row.
     */
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$26(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$26(cartAdapter, cartGoodsPromotion);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.adapter.onPromotionClick(this.promotion, view);
    }
}
