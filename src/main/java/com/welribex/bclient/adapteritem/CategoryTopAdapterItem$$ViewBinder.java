/*
 * Wires the name TextView of the top category layout into CategoryTopAdapterItem's mCategoryName
 * on bind and clears that field on unbind. If the view is missing or of another type, the quoted
 * field name is used in the report.
 */
package com.welribex.bclient.adapteritem;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CategoryTopAdapterItem$$ViewBinder<T extends CategoryTopAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_category_index_name, "field 'mCategoryName'");
    target.mCategoryName = finder.castView(view, R.id.item_category_index_name, "field 'mCategoryName'");
  }

  @Override public void unbind(T target) {
    target.mCategoryName = null;
  }
}
