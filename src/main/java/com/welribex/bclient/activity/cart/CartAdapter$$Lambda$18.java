/*
 * Click listener that binds a goods promotion to the adapter and routes every click, with the
 * clicked view, to onPresentClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;


final class CartAdapter$$Lambda$18 implements View.OnClickListener {
    private final CartAdapter adapter;
    /**
     * Final and set only in the constructor, so the promotion sent is always the one given to
     * create for this listener.
     */
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$18(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$18(cartAdapter, cartGoodsPromotion);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onPresentClick(this.promotion, view);
    }
}
