/*
 * Click listener that holds one goods promotion and hands it, with the clicked view, to the
 * adapter's onEditDeleteClick on each click.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;

final class CartAdapter$$Lambda$19 implements View.OnClickListener {
    private final CartAdapter adapter;
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$19(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    /**
     * The constructor is private, so create is the only way to build one; each call returns a
     * separate instance bound to the given promotion.
     */
    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$19(cartAdapter, cartGoodsPromotion);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onEditDeleteClick(this.promotion, view);
    }
}
