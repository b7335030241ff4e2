/*
 * Long-press listener that sends the bound goods promotion, the row's view holder and the pressed
 * view to onGoodsLongClick, and returns that method's boolean as its own result.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;


final class CartAdapter$$Lambda$31 implements View.OnLongClickListener {
    private final CartAdapter adapter;
    private final CartGoodsPromotion promotion;
    private final CartViewHolder.ViewHolderBase holder;

    private CartAdapter$$Lambda$31(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion, CartViewHolder.ViewHolderBase viewHolderBase) {
        this.adapter = cartAdapter;
        this.promotion = cartGoodsPromotion;
        this.holder = viewHolderBase;
    }

    public static View.OnLongClickListener create(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion, CartViewHolder.ViewHolderBase viewHolderBase) {
        return new CartAdapter$$Lambda$31(cartAdapter, cartGoodsPromotion, viewHolderBase);
    }

    @Override
    public boolean onLongClick(View view) {
        // Android treats a true result as consuming the long press, so the view then skips its
        // normal click; a false result lets the click go through as well.
        return this.adapter.onGoodsLongClick(this.promotion, this.holder, view);
    }
}
