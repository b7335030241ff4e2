/*
 * Click listener that ties one goods promotion to the adapter and routes each click, with the
 * clicked view, to onPromotionActionClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;

import java.lang.invoke.LambdaForm$Hidden;

final class CartAdapter$$Lambda$29 implements View.OnClickListener {
    private final CartAdapter adapter;
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$29(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    /**
     * The constructor is private, so create is the only entry point; call it while binding the row
     * so that the stored promotion matches the goods displayed.
     */
    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$29(cartAdapter, cartGoodsPromotion);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.adapter.onPromotionActionClick(this.promotion, view);
    }
}
