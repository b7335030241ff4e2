/*
 * Click listener for a child row's check control that stores the goods promotion with its group
 * and child indexes, then passes them and the clicked view to onChildCheckClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;


final class CartAdapter$$Lambda$32 implements View.OnClickListener {
    private final CartAdapter adapter;
    private final CartGoodsPromotion promotion;
    /**
     * Here the promotion comes before the two indexes, unlike the order onGoodsClick uses; both
     * ints are fixed at creation, and swapping them would still compile but point at a different
     * row.
     */
    private final int groupPosition;
    private final int childPosition;

    private CartAdapter$$Lambda$32(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion, int groupPosition, int childPosition) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion, int groupPosition, int childPosition) {
        return new CartAdapter$$Lambda$32(cartAdapter, cartGoodsPromotion, groupPosition, childPosition);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onChildCheckClick(this.promotion, this.groupPosition, this.childPosition, view);
    }
}
