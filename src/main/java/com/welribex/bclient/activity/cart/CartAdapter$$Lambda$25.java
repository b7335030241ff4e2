/*
 * Click listener that binds a goods promotion to the adapter and calls onMustBuyDecreaseClick with
 * that promotion and the clicked view on each click.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;


final class CartAdapter$$Lambda$25 implements View.OnClickListener {
    private final CartAdapter adapter;
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$25(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        // Each call returns a new instance; the constructor is private, so this is the only way to
        // obtain one.
        return new CartAdapter$$Lambda$25(cartAdapter, cartGoodsPromotion);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onMustBuyDecreaseClick(this.promotion, view);
    }
}
