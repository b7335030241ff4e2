/*
 * Binds GiftCheckFragment's list view from the inflated layout by id and fails if it is missing.
 * unbind nulls the field so the destroyed view is not held.
 */
package com.welribex.bclient.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class GiftCheckFragment$$ViewBinder<T extends GiftCheckFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
