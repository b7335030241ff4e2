/*
 * Click listener that binds one vendor and its list position to the adapter, and forwards each
 * click, with the clicked view, to onVendorEditClick.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import com.welribex.bclient.bean.CartVendor;


final class CartAdapter$$Lambda$3 implements View.OnClickListener {
    private final CartAdapter adapter;
    private final CartVendor vendor;
    /**
     * Copied at creation and never updated, so a vendor row moved to another index keeps reporting
     * the old one until a new listener is set.
     */
    private final int position;

    private CartAdapter$$Lambda$3(CartAdapter cartAdapter, CartVendor cartVendor, int position) {
        this.adapter = cartAdapter;
        this.vendor = cartVendor;
        this.position = position;
    }

    public static View.OnClickListener create(CartAdapter cartAdapter, CartVendor cartVendor, int position) {
        return new CartAdapter$$Lambda$3(cartAdapter, cartVendor, position);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onVendorEditClick(this.vendor, this.position, view);
    }
}
