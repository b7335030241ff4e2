/*
 * Click listener that holds only the adapter and calls onClearSelectedClick with the clicked view.
 * It stores no row data, so every instance behaves identically on any view it is attached to.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class CartAdapter$$Lambda$2 implements View.OnClickListener {
    private final CartAdapter adapter;

    private CartAdapter$$Lambda$2(CartAdapter cartAdapter) {
        this.adapter = cartAdapter;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter) {
        return new CartAdapter$$Lambda$2(cartAdapter);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.adapter.onClearSelectedClick(view);
    }
}
