/*
 * Connects OnlineShopActivity to its layout: bind stores the shop-state TextView in vShopState and
 * adds debounced click listeners that forward taps on the location and distribution views to
 * onlocationClick and onDistribtuionClick. unbind clears only vShopState, and the click listeners
 * stay on their views.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class OnlineShopActivity$$ViewBinder<T extends OnlineShopActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the field or method when the id is missing
        // from the layout.
        target.vShopState = finder.castView((View) finder.findRequiredView(source, R.id.ac_shop_state, "field 'vShopState'"), R.id.ac_shop_state, "field 'vShopState'");
        ((View) finder.findRequiredView(source, R.id.ac_shop_location, "method 'onlocationClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onlocationClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ac_shop_distribution, "method 'onDistribtuionClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDistribtuionClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.vShopState = null;
    }
}
