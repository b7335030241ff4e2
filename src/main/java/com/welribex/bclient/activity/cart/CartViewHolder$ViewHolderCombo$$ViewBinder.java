/*
 * Binds the combo row. It runs the ViewHolderBase binder first for the seven shared views, then
 * finds nine combo views: the quantity controls, the header and goods layouts, the combo price and
 * unit count, and the stock count. ViewHolderCombo extends ViewHolderBase rather than
 * ViewHolderGoods, so this binder looks up searchType, del, num, add and repertoryCount itself.
 * unbind mirrors this by clearing the base fields first, then the combo fields.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CartViewHolder$ViewHolderCombo$$ViewBinder<T extends CartViewHolder.ViewHolderCombo> extends CartViewHolder$ViewHolderBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Base views must be bound first because this binder only adds to them; without this call
    // item, checkBox, image and the other shared fields would stay null.
    super.bind(finder, target, source);

    View view;
    // The combo layout must contain every id below as well as the base ids, or binding stops with
    // an error.
    view = finder.findRequiredView(source, R.id.search_type, "field 'searchType'");
    target.searchType = finder.castView(view, R.id.search_type, "field 'searchType'");
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = finder.castView(view, R.id.del, "field 'del'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view = finder.findRequiredView(source, R.id.layout_head, "field 'actionHead'");
    target.actionHead = finder.castView(view, R.id.layout_head, "field 'actionHead'");
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.castView(view, R.id.layout_goods, "field 'layoutGoods'");
    view = finder.findRequiredView(source, R.id.combo_price, "field 'comboPrice'");
    target.comboPrice = finder.castView(view, R.id.combo_price, "field 'comboPrice'");
    view = finder.findRequiredView(source, R.id.goods_combo_unit_num, "field 'comboUnitNum'");
    target.comboUnitNum = finder.castView(view, R.id.goods_combo_unit_num, "field 'comboUnitNum'");
    view = finder.findRequiredView(source, R.id.repertory_count, "field 'repertoryCount'");
    target.repertoryCount = finder.castView(view, R.id.repertory_count, "field 'repertoryCount'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.searchType = null;
    target.del = null;
    target.num = null;
    target.add = null;
    target.actionHead = null;
    target.layoutGoods = null;
    target.comboPrice = null;
    target.comboUnitNum = null;
    target.repertoryCount = null;
  }
}
