/*
 * Click listener that binds one goods promotion to the adapter and forwards every click, together
 * with the clicked view, to onDecrementClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;

import java.lang.invoke.LambdaForm$Hidden;

final class CartAdapter$$Lambda$20 implements View.OnClickListener {
    private final CartAdapter adapter;
    /**
     * Captured at creation and never reassigned; a recycled row keeps sending this promotion until
     * create supplies a listener for the new goods.
     */
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$20(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$20(cartAdapter, cartGoodsPromotion);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.adapter.onDecrementClick(this.promotion, view);
    }
}
