/*
 * Finds the views with ids img and name in the source, casts them to the field types and stores
 * them in GuidesAdapter.RecyclerViewItemHolder, and unbind clears both. A missing id fails binding
 * with the quoted field name.
 */
package com.welribex.bclient.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class GuidesAdapter$RecyclerViewItemHolder$$ViewBinder<T extends GuidesAdapter.RecyclerViewItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.name = null;
  }
}
