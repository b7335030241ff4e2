/*
 * Looks up the fragment's list container by its id in the given source, casts it and stores it in
 * the fragment's field; unbind clears that field again. findRequiredView fails with the quoted
 * field description if the layout lacks that id, so the layout must contain it before bind runs.
 */
package com.welribex.bclient.activity.category.common;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.category.NormalPushAndLoadMoreLayout;

public class CommonExpandMenuFragment$$ViewBinder<T extends CommonExpandMenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_category_singlebrandorkind, "field 'mNormalPushAndLoadMoreLayout'");
    target.mNormalPushAndLoadMoreLayout = finder.castView(view, R.id.recycle_category_singlebrandorkind, "field 'mNormalPushAndLoadMoreLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mNormalPushAndLoadMoreLayout = null;
  }
}
