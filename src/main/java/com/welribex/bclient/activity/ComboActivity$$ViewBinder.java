/*
 * Looks up the required expandable list view in the inflated layout, casts it and stores it in the
 * activity's field; unbind clears that field again, so the field is null once unbound.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class ComboActivity$$ViewBinder<T extends ComboActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.combo_expLl, "field 'expListView'");
    target.expListView = finder.castView(view, R.id.combo_expLl, "field 'expListView'");
  }

  @Override public void unbind(T target) {
    target.expListView = null;
  }
}
