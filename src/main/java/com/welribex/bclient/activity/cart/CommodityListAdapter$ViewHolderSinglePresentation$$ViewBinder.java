/*
 * Binds the single-presentation row holder: the shared goods fields, plus the gift list found
 * under the presentations id.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.welribex.bclient.R;

public class CommodityListAdapter$ViewHolderSinglePresentation$$ViewBinder<T extends CommodityListAdapter.ViewHolderSinglePresentation> extends CommodityListAdapter$ViewHolderGoods$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Only the gift list is added here, so this layout needs no head or alert ids.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.presentations, "field 'linearListView'");
    target.linearListView = finder.castView(view, R.id.presentations, "field 'linearListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.linearListView = null;
  }
}
