/*
 * Wires the three views of the child-category item layout into a CategoryChildAdapterItemNew and
 * clears them again. bind looks each view up by id in the given source, casts it to the field's
 * type and assigns it. unbind sets the same three fields back to null.
 */
package com.welribex.bclient.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CategoryChildAdapterItemNew$$ViewBinder<T extends CategoryChildAdapterItemNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field, so a view that is missing or of the wrong type is
    // reported against that field.
    view = finder.findRequiredView(source, R.id.item_category_child_iv_logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.item_category_child_iv_logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.item_category_child_tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.item_category_child_tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.item_category_child_ll_list, "field 'mLinearList'");
    target.mLinearList = finder.castView(view, R.id.item_category_child_ll_list, "field 'mLinearList'");
  }

  @Override public void unbind(T target) {
    target.mLogo = null;
    target.mName = null;
    target.mLinearList = null;
  }
}
