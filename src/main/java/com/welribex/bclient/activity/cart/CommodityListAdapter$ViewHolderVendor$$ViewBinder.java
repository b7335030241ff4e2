/*
 * Binds the vendor group header holder's one name text view from the header view, and clears it on
 * unbind.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welribex.bclient.R;

public class CommodityListAdapter$ViewHolderVendor$$ViewBinder<T extends CommodityListAdapter.ViewHolderVendor> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {

    View view;
    // The lookup throws if the vendor header layout lacks the name id.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.name = null;
  }
}
