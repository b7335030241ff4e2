/*
 * Click listener that keeps a CartAdapter and a single CartGoodsPromotion. Every click is
 * forwarded to the adapter's onDeleteGoodsClick with that promotion and the clicked view, so the
 * delete request targets the item captured here.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartGoodsPromotion;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class CartAdapter$$Lambda$7 implements View.OnClickListener {
    private final CartAdapter arg$1;
    private final CartGoodsPromotion arg$2;

    private CartAdapter$$Lambda$7(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        this.arg$1 = cartAdapter;
        this.arg$2 = cartGoodsPromotion;
    }

    /**
     * Each call makes a separate listener, and both captured references are final, so rebinding a
     * row to another item requires a new instance.
     */
    public static View.OnClickListener lambdaFactory$(CartAdapter cartAdapter, CartGoodsPromotion cartGoodsPromotion) {
        return new CartAdapter$$Lambda$7(cartAdapter, cartGoodsPromotion);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1.onDeleteGoodsClick(this.arg$2, view);
    }
}
