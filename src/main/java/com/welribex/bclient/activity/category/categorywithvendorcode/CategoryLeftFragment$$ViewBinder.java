/*
 * On bind, looks up the required view el_category_leftmenu and assigns it to the fragment's
 * mExpandListView, failing if it is missing. On unbind, clears the field so the view is not kept
 * after teardown.
 */
package com.welribex.bclient.activity.category.categorywithvendorcode;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CategoryLeftFragment$$ViewBinder<T extends CategoryLeftFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.el_category_leftmenu, "field 'mExpandListView'");
    target.mExpandListView = finder.castView(view, R.id.el_category_leftmenu, "field 'mExpandListView'");
  }

  @Override 
  public void unbind(T target) {
    target.mExpandListView = null;
  }
}
