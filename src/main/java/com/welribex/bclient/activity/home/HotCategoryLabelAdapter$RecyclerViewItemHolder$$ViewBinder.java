/*
 * Sets the holder's img field to the view with id img when bound, throwing if that view is
 * missing, and nulls the field on unbind so the holder no longer keeps the view.
 */
package com.welribex.bclient.activity.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class HotCategoryLabelAdapter$RecyclerViewItemHolder$$ViewBinder<T extends HotCategoryLabelAdapter.RecyclerViewItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  @Override public void unbind(T target) {
    target.img = null;
  }
}
