/*
 * Finds the view with id banner in the source, casts it to the field's type and stores it in
 * RecyclerViewItemHolder.banner; unbind sets that field back to null.
 */
package com.welribex.bclient.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class BannerAdapter$RecyclerViewItemHolder$$ViewBinder<T extends BannerAdapter.RecyclerViewItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
  }

  @Override public void unbind(T target) {
    target.banner = null;
  }
}
