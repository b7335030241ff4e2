/*
 * Looks up the three views of a supplier row in the source view, casts each to the type of its
 * field in SupplierAdapter.Holder and stores it there, and unbind clears the same fields. Holder's
 * constructor calls ButterKnife.bind, which runs this bind, so the fields are set before convert
 * reads them.
 */
package com.welribex.bclient.activity.category.supplier;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class SupplierAdapter$Holder$$ViewBinder<T extends SupplierAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error quoting the field text if the id is absent, so a row layout
    // missing any of these ids fails when the holder is built rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_category_menu_supplierpic, "field 'mSupplierGoodsPic'");
    target.mSupplierGoodsPic = finder.castView(view, R.id.iv_category_menu_supplierpic, "field 'mSupplierGoodsPic'");
    view = finder.findRequiredView(source, R.id.tv_categorymenu_supplier_name, "field 'mTvSupplierName'");
    target.mTvSupplierName = finder.castView(view, R.id.tv_categorymenu_supplier_name, "field 'mTvSupplierName'");
    view = finder.findRequiredView(source, R.id.tv_categorymenu_supplier_contact, "field 'mTvContact'");
    target.mTvContact = finder.castView(view, R.id.tv_categorymenu_supplier_contact, "field 'mTvContact'");
  }

  /**
   * Nulls all three references so the holder no longer points at the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mSupplierGoodsPic = null;
    target.mTvSupplierName = null;
    target.mTvContact = null;
  }
}
