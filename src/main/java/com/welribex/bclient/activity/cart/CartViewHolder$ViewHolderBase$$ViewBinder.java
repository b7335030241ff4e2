/*
 * Wires the views shared by most cart item rows into a ViewHolderBase or one of its subclasses,
 * and releases them again. bind looks up each view by id in the source and casts it to the field's
 * type, while unbind clears the same seven fields. The subclass binders call this bind and this
 * unbind before handling their own fields.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.view.MyCheckBox;

public class CartViewHolder$ViewHolderBase$$ViewBinder<T extends CartViewHolder.ViewHolderBase> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id or a view of the wrong type makes the finder fail, and
   * the quoted field text names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
    view = finder.findRequiredView(source, R.id.check, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.goods_image, "field 'image'");
    target.image = finder.castView(view, R.id.goods_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.goods_num_model, "field 'goodsNumModel'");
    target.goodsNumModel = finder.castView(view, R.id.goods_num_model, "field 'goodsNumModel'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    // divide is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.divide, "field 'divide'");
    target.divide = view;
  }

  /**
   * Nulling the fields lets the holder drop its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.item = null;
    target.checkBox = null;
    target.image = null;
    target.name = null;
    target.goodsNumModel = null;
    target.price = null;
    target.divide = null;
  }
}
