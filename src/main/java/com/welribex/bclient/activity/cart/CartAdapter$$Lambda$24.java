/*
 * Click listener that ties one goods promotion to the adapter and forwards every click, with the
 * clicked view, to onAddClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;

import java.lang.invoke.LambdaForm$Hidden;

final class CartAdapter$$Lambda$24 implements View.OnClickListener {
    private final CartAdapter adapter;
    /**
     * Captured at creation and final, so rebinding the row to other goods without calling create
     * again would keep sending this promotion to onAddClick.
     */
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$24(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$24(cartAdapter, cartGoodsPromotion);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.adapter.onAddClick(this.promotion, view);
    }
}
