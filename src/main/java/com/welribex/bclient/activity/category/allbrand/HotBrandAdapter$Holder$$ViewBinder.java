/*
 * On bind, looks up the required view iv_item_category_brand and assigns it to the holder's
 * mImgView; lookup fails if the view is absent. On unbind, clears that reference.
 */
package com.welribex.bclient.activity.category.allbrand;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class HotBrandAdapter$Holder$$ViewBinder<T extends HotBrandAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_category_brand, "field 'mImgView'");
    target.mImgView = finder.castView(view, R.id.iv_item_category_brand, "field 'mImgView'");
  }

  @Override 
  public void unbind(T target) {
    target.mImgView = null;
  }
}
