/*
 * Click listener that holds only the adapter and calls onClearLoseGoodsClick with the clicked
 * view. It carries no row data, so any instance behaves the same wherever it is attached.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;


final class CartAdapter$$Lambda$10 implements View.OnClickListener {
    private final CartAdapter adapter;

    private CartAdapter$$Lambda$10(CartAdapter cartAdapter) {
        this.adapter = cartAdapter;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter) {
        return new CartAdapter$$Lambda$10(cartAdapter);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onClearLoseGoodsClick(view);
    }
}
