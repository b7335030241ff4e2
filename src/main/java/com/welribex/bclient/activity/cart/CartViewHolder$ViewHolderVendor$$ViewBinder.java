/*
 * Binds the vendor header row, which does not extend the base binder: it finds the name text, a
 * check box and the pay-way text, and unbind nulls all three.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CartViewHolder$ViewHolderVendor$$ViewBinder<T extends CartViewHolder.ViewHolderVendor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // R.id.name and R.id.check are also bound by the base binder; the ids can repeat because each
    // binder searches only the row view it is given.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.check, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.pay_way, "field 'payWay'");
    target.payWay = finder.castView(view, R.id.pay_way, "field 'payWay'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.checkBox = null;
    target.payWay = null;
  }
}
