/*
 * Connects a ComboExAdapter.GroupViewHolder to the views of one combo header row. bind looks up
 * eight ids under the source view and stores each in the holder; unbind sets the same eight fields
 * back to null. The holder's constructor calls ButterKnife.bind, which routes here before
 * getGroupView touches any field.
 */
package com.welribex.bclient.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welribex.bclient.R;

public class ComboExAdapter$GroupViewHolder$$ViewBinder<T extends ComboExAdapter.GroupViewHolder> implements ViewBinder<T> {
  /**
   * Every id is fetched with findRequiredView, so the group layout must contain all eight.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.combo_line, "field 'comboView'");
    // comboView is declared as a plain View, so no castView step is needed before storing it.
    target.comboView = view;
    view = finder.findRequiredView(source, R.id.item_combo_name, "field 'comboName'");
    target.comboName = finder.castView(view, R.id.item_combo_name, "field 'comboName'");
    view = finder.findRequiredView(source, R.id.item_combo_relprice, "field 'comboRelPrice'");
    target.comboRelPrice = finder.castView(view, R.id.item_combo_relprice, "field 'comboRelPrice'");
    view = finder.findRequiredView(source, R.id.item_combo_iv1, "field 'comboIv1'");
    target.comboIv1 = finder.castView(view, R.id.item_combo_iv1, "field 'comboIv1'");
    view = finder.findRequiredView(source, R.id.item_combo_iv2, "field 'comboIv2'");
    target.comboIv2 = finder.castView(view, R.id.item_combo_iv2, "field 'comboIv2'");
    view = finder.findRequiredView(source, R.id.item_combo_iv3, "field 'comboIv3'");
    target.comboIv3 = finder.castView(view, R.id.item_combo_iv3, "field 'comboIv3'");
    view = finder.findRequiredView(source, R.id.combo_more, "field 'comboMore'");
    target.comboMore = finder.castView(view, R.id.combo_more, "field 'comboMore'");
    // item_combo_iv is also an id in the child row, but here it is looked up in the group layout
    // and holds the expand/collapse arrow.
    view = finder.findRequiredView(source, R.id.item_combo_iv, "field 'comboIv'");
    target.comboIv = finder.castView(view, R.id.item_combo_iv, "field 'comboIv'");
  }

  /**
   * Nulls the same eight fields that bind set.
   */
  @Override public void unbind(T target) {
    target.comboView = null;
    target.comboName = null;
    target.comboRelPrice = null;
    target.comboIv1 = null;
    target.comboIv2 = null;
    target.comboIv3 = null;
    target.comboMore = null;
    target.comboIv = null;
  }
}
