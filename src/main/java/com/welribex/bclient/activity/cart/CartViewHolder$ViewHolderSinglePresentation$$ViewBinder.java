/*
 * Binds the single-presentation row: the goods binder fills the base and goods views, this binder
 * adds only the select-complimentary alert, and unbind clears that alert after the inherited
 * fields.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CartViewHolder$ViewHolderSinglePresentation$$ViewBinder<T extends CartViewHolder.ViewHolderSinglePresentation> extends CartViewHolder$ViewHolderGoods$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // This is the only extra lookup, so the layout needs just one id beyond the goods row.
    view = finder.findRequiredView(source, R.id.select_complimentary_alert, "field 'selectComplimentaryAlert'");
    target.selectComplimentaryAlert = finder.castView(view, R.id.select_complimentary_alert, "field 'selectComplimentaryAlert'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.selectComplimentaryAlert = null;
  }
}
