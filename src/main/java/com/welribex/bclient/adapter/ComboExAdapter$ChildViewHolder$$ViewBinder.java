/*
 * Connects a ComboExAdapter.ChildViewHolder to the views of one combo child row. bind looks up
 * eleven ids under the source view, casts each to its field's type and stores it in the holder;
 * unbind sets the same eleven fields back to null. ButterKnife.bind(this, view) in the holder's
 * constructor is what leads here, so every field is filled before getChildView reads it. Each
 * lookup is required, so a layout without one of these ids fails during binding rather than
 * leaving a null field.
 */
package com.welribex.bclient.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welribex.bclient.R;

public class ComboExAdapter$ChildViewHolder$$ViewBinder<T extends ComboExAdapter.ChildViewHolder> implements ViewBinder<T> {
  /**
   * Each pair of lines is one field: findRequiredView looks the id up under source, and castView
   * converts the result to the type of the field it is stored in, using the quoted description in
   * its error message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The id is required: if the row layout lacks it, binding stops here instead of producing a
    // holder with a null field.
    view = finder.findRequiredView(source, R.id.item_combo_goods, "field 'comboGoodsRl'");
    target.comboGoodsRl = finder.castView(view, R.id.item_combo_goods, "field 'comboGoodsRl'");
    view = finder.findRequiredView(source, R.id.item_combo_iv, "field 'comboGoodsIv'");
    target.comboGoodsIv = finder.castView(view, R.id.item_combo_iv, "field 'comboGoodsIv'");
    view = finder.findRequiredView(source, R.id.item_combo_goods_name, "field 'comboGoodsName'");
    target.comboGoodsName = finder.castView(view, R.id.item_combo_goods_name, "field 'comboGoodsName'");
    view = finder.findRequiredView(source, R.id.item_combo_goods_num, "field 'comboGoodsNum'");
    target.comboGoodsNum = finder.castView(view, R.id.item_combo_goods_num, "field 'comboGoodsNum'");
    view = finder.findRequiredView(source, R.id.item_combo_price_rl, "field 'comboPriceRl'");
    target.comboPriceRl = finder.castView(view, R.id.item_combo_price_rl, "field 'comboPriceRl'");
    view = finder.findRequiredView(source, R.id.item_combo_price, "field 'comboPrice'");
    target.comboPrice = finder.castView(view, R.id.item_combo_price, "field 'comboPrice'");
    view = finder.findRequiredView(source, R.id.item_combo_listprice_tv, "field 'comboListPrice'");
    target.comboListPrice = finder.castView(view, R.id.item_combo_listprice_tv, "field 'comboListPrice'");
    view = finder.findRequiredView(source, R.id.item_combo_subprice, "field 'comboSubPrice'");
    target.comboSubPrice = finder.castView(view, R.id.item_combo_subprice, "field 'comboSubPrice'");
    view = finder.findRequiredView(source, R.id.item_combo_addcart, "field 'comboAddCart'");
    target.comboAddCart = finder.castView(view, R.id.item_combo_addcart, "field 'comboAddCart'");
    // lvPrice is the price block that getChildView shows only on a combo's last child, so it must
    // exist in every child row even when hidden.
    view = finder.findRequiredView(source, R.id.lvPrice, "field 'lvPrice'");
    target.lvPrice = finder.castView(view, R.id.lvPrice, "field 'lvPrice'");
    view = finder.findRequiredView(source, R.id.item_combo_goods_stock, "field 'comboGoodsStock'");
    target.comboGoodsStock = finder.castView(view, R.id.item_combo_goods_stock, "field 'comboGoodsStock'");
  }

  /**
   * Clears exactly the fields bind filled, so the holder no longer keeps the row's views alive.
   */
  @Override public void unbind(T target) {
    target.comboGoodsRl = null;
    target.comboGoodsIv = null;
    target.comboGoodsName = null;
    target.comboGoodsNum = null;
    target.comboPriceRl = null;
    target.comboPrice = null;
    target.comboListPrice = null;
    target.comboSubPrice = null;
    target.comboAddCart = null;
    target.lvPrice = null;
    target.comboGoodsStock = null;
  }
}
