/*
 * Holds the ButterKnife binder for a cart child row's view holder. bind looks up each of the
 * holder's eleven views by resource id in the source and stores it in the matching field. unbind
 * clears the same fields again.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CommodityStocksAdapter$ViewHolderChildren$$ViewBinder<T extends CommodityStocksAdapter.ViewHolderChildren> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from the
    // row layout, so every id here must exist in the child layout.
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
    view = finder.findRequiredView(source, R.id.check, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.goods_image, "field 'image'");
    target.image = finder.castView(view, R.id.goods_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.action_type, "field 'actionType'");
    target.actionType = finder.castView(view, R.id.action_type, "field 'actionType'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.divide, "field 'divide'");
    // The field is declared as a plain View, so the found view is stored without castView.
    target.divide = view;
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = finder.castView(view, R.id.del, "field 'del'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view = finder.findRequiredView(source, R.id.search_type, "field 'searchType'");
    target.searchType = finder.castView(view, R.id.search_type, "field 'searchType'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to the row's views.
    target.item = null;
    target.checkBox = null;
    target.image = null;
    target.actionType = null;
    target.name = null;
    target.price = null;
    target.divide = null;
    target.del = null;
    target.num = null;
    target.add = null;
    target.searchType = null;
  }
}
