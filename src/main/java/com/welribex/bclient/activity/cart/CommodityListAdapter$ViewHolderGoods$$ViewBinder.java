/*
 * Binds the shared goods row fields (item, image, name, uom/model, price, type, divider and count)
 * from a row view into a holder. The combo, match-discount, match-presentation and
 * single-presentation binders extend this class. Each of them calls this bind and unbind before
 * handling its own fields, so every row layout has to contain these eight ids.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welribex.bclient.R;

public class CommodityListAdapter$ViewHolderGoods$$ViewBinder<T extends CommodityListAdapter.ViewHolderGoods> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {

    View view;
    // Each field takes two steps: find the view by id, which throws if it is missing, and then
    // cast it to the field's declared type, which reports the field name if the cast fails.
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
    view = finder.findRequiredView(source, R.id.goods_image, "field 'image'");
    target.image = finder.castView(view, R.id.goods_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.goods_num_model, "field 'goodsNumModel'");
    target.goodsNumModel = finder.castView(view, R.id.goods_num_model, "field 'goodsNumModel'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.divide, "field 'divide'");
    // divide is declared as a plain View, so it needs no cast.
    target.divide = view;
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
  }

  @Override public void unbind(T target) {
    // Sets every field bound above back to null, so the holder stops referencing the row's views.
    target.item = null;
    target.image = null;
    target.name = null;
    target.goodsNumModel = null;
    target.price = null;
    target.type = null;
    target.divide = null;
    target.count = null;
  }
}
