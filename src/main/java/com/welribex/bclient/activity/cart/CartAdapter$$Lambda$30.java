/*
 * Click listener for one child row that captures its group index, child index and goods promotion,
 * then passes all three with the clicked view to onGoodsClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;


final class CartAdapter$$Lambda$30 implements View.OnClickListener {
    private final CartAdapter adapter;
    /**
     * Both indexes are frozen when create runs and go out in the order group then child. If rows
     * are inserted or removed, the row needs a fresh listener, or the adapter receives stale
     * positions.
     */
    private final int groupPosition;
    private final int childPosition;
    private final CartGoodsPromotion promotion;

    private CartAdapter$$Lambda$30(CartAdapter cartAdapter, int groupPosition, int childPosition, CartGoodsPromotion cartGoodsPromotion) {
        this.adapter = cartAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.promotion = cartGoodsPromotion;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, int groupPosition, int childPosition, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$30(cartAdapter, groupPosition, childPosition, cartGoodsPromotion);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onGoodsClick(this.groupPosition, this.childPosition, this.promotion, view);
    }
}
