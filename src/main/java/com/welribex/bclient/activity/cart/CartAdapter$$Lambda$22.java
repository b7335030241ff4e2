/*
 * Click listener that binds a goods promotion to the adapter and passes it, plus the clicked view,
 * to onMustBuyClick on each click.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;


final class CartAdapter$$Lambda$22 implements View.OnClickListener {
    private final CartAdapter adapter;
    /**
     * Fixed once in the constructor, so the promotion delivered is the one given to create,
     * whatever the row later shows.
     */
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$22(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$22(cartAdapter, cartGoodsPromotion);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onMustBuyClick(this.promotion, view);
    }
}
