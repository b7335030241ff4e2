/*
 * Connects the fragment's expandable list field to its view: bind looks up the required view by id
 * in the source and assigns it to the target, and unbind sets the field back to null.
 */
package com.welribex.bclient.activity.category;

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
