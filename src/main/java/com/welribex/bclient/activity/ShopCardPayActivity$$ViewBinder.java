/*
 * Binds the shop-card pay screen's views onto its activity. bind looks up the password input and
 * the confirm button by id, casts them into the target's fields, and sends button clicks to
 * onComplete. unbind sets both fields to null so the activity stops holding the views.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class ShopCardPayActivity$$ViewBinder<T extends ShopCardPayActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mShopCardPassword = finder.castView((View) finder.findRequiredView(source, R.id.et_shop_card_password, "field 'mShopCardPassword'"), R.id.et_shop_card_password, "field 'mShopCardPassword'");
        View view = (View) finder.findRequiredView(source, R.id.bt_shop_card_btn, "field 'mComplete' and method 'onComplete'");
        target.mComplete = finder.castView(view, R.id.bt_shop_card_btn, "field 'mComplete'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled, so a fast double tap does not start two payment requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onComplete(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mShopCardPassword = null;
        target.mComplete = null;
    }
}
