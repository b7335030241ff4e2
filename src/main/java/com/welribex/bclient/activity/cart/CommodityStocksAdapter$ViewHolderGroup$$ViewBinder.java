/*
 * Fills a cart group row's holder with its name, image and remaining-stock views, looked up by id,
 * and clears those three fields on unbind.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CommodityStocksAdapter$ViewHolderGroup$$ViewBinder<T extends CommodityStocksAdapter.ViewHolderGroup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the group layout lacks the id, and the message names the field.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.goods_image, "field 'image'");
    target.image = finder.castView(view, R.id.goods_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.residue_stocks, "field 'residueStocks'");
    target.residueStocks = finder.castView(view, R.id.residue_stocks, "field 'residueStocks'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.image = null;
    target.residueStocks = null;
  }
}
