/*
 * Binds the combo row holder's head layout, goods layout, combo price and unit-count text from a
 * row view. It first lets the parent binder fill the fields that every goods row shares. Unbind
 * clears the same fields after the parent has cleared its own.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.welribex.bclient.R;

public class CommodityListAdapter$ViewHolderCombo$$ViewBinder<T extends CommodityListAdapter.ViewHolderCombo> extends CommodityListAdapter$ViewHolderGoods$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // The parent runs first, so the shared goods fields are already set before any combo-only
    // lookup below throws on a layout that lacks one of these ids.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent, so the combo layout must contain all four of
    // these ids.
    view = finder.findRequiredView(source, R.id.layout_head, "field 'actionHead'");
    target.actionHead = finder.castView(view, R.id.layout_head, "field 'actionHead'");
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.castView(view, R.id.layout_goods, "field 'layoutGoods'");
    view = finder.findRequiredView(source, R.id.combo_price, "field 'comboPrice'");
    target.comboPrice = finder.castView(view, R.id.combo_price, "field 'comboPrice'");
    view = finder.findRequiredView(source, R.id.goods_combo_unit_num, "field 'comboUnitNum'");
    target.comboUnitNum = finder.castView(view, R.id.goods_combo_unit_num, "field 'comboUnitNum'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets a holder that outlives its view drop the references to that view.
    super.unbind(target);

    target.actionHead = null;
    target.layoutGoods = null;
    target.comboPrice = null;
    target.comboUnitNum = null;
  }
}
