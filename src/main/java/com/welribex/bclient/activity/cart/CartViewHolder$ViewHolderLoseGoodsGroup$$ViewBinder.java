/*
 * Binds the header row of the invalid-goods group. This binder stands alone rather than extending
 * the base binder and needs only the clear text, a check box and the count text; unbind nulls the
 * same three fields.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CartViewHolder$ViewHolderLoseGoodsGroup$$ViewBinder<T extends CartViewHolder.ViewHolderLoseGoodsGroup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clear_lose_goods, "field 'clearGoods'");
    target.clearGoods = finder.castView(view, R.id.clear_lose_goods, "field 'clearGoods'");
    // Here R.id.check is cast to a plain CheckBox, while the base binder casts the same id to
    // MyCheckBox; each holder's field type decides the cast.
    view = finder.findRequiredView(source, R.id.check, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.lose_goods_group, "field 'loseGoodsCount'");
    target.loseGoodsCount = finder.castView(view, R.id.lose_goods_group, "field 'loseGoodsCount'");
  }

  @Override public void unbind(T target) {
    target.clearGoods = null;
    target.checkBox = null;
    target.loseGoodsCount = null;
  }
}
