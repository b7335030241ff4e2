/*
 * Binds the invalid-goods row: the shared base views plus one image, loseType, which unbind clears
 * again.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CartViewHolder$ViewHolderLoseGoods$$ViewBinder<T extends CartViewHolder.ViewHolderLoseGoods> extends CartViewHolder$ViewHolderBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // loseType is the only view beyond the base set, so this row's layout needs the base ids plus
    // lose_type.
    view = finder.findRequiredView(source, R.id.lose_type, "field 'loseType'");
    target.loseType = finder.castView(view, R.id.lose_type, "field 'loseType'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.loseType = null;
  }
}
