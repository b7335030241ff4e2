/*
 * Wires the three views of a category-child row into a CategoryChildAdapterItem. bind looks each
 * one up by id in the source, fails with the quoted field name if it is missing, and casts it to
 * the field's type. unbind clears the same three fields so the row no longer holds its views.
 */
package com.welribex.bclient.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CategoryChildAdapterItem$$ViewBinder<T extends CategoryChildAdapterItem> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mLogo = finder.castView((View) finder.findRequiredView(
        source, R.id.item_category_child_iv_logo, "field 'mLogo'"), R.id.item_category_child_iv_logo, "field 'mLogo'");
    target.mName = finder.castView((View) finder.findRequiredView(
        source, R.id.item_category_child_tv_name, "field 'mName'"), R.id.item_category_child_tv_name, "field 'mName'");
    target.mLinearList = finder.castView((View) finder.findRequiredView(
        source, R.id.item_category_child_ll_list, "field 'mLinearList'"), R.id.item_category_child_ll_list, "field 'mLinearList'");
  }

  @Override public void unbind(T target) {
    target.mLogo = null;
    target.mName = null;
    target.mLinearList = null;
  }
}
