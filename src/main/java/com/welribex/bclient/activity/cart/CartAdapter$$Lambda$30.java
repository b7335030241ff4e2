package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;


/**
 * Forwards a click to onGoodsClick. Note the order: group and child positions come before the
 * promotion here, while Lambda$32 puts the promotion first.
 */
final class CartAdapter$$Lambda$30 implements View.OnClickListener {
    private final CartAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
    private final CartGoodsPromotion promotion;

    /**
     * Parameter order is adapter, group position, child position, promotion; swapping the two ints
     * still compiles but addresses the wrong child.
     */
    private CartAdapter$$Lambda$30(CartAdapter cartAdapter, int i, int i2, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.groupPosition = i;
        this.childPosition = i2;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, int i, int i2, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$30(cartAdapter, i, i2, cartGoodsPromotion);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onGoodsClick(this.groupPosition, this.childPosition, this.promotion, view);
    }
}
