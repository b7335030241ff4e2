/*
 * Binds the holder's two view fields to the views with these ids inside the item view, using
 * ButterKnife's Finder. findRequiredView fails with the quoted field description when a view is
 * missing, and castView casts it to the field's type.
 */
package com.welribex.bclient.activity.category;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.view.AutoChangeLineViewGroup;

public class GoodsCategoryInfoAdapter$GoodsCategoryHolder$$ViewBinder<T extends GoodsCategoryInfoAdapter.GoodsCategoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dialog_goodsinfo_categoryname, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.tv_dialog_goodsinfo_categoryname, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.autochange_dialogaddgoodtocart_lev, "field 'mAutoChangerLineView'");
    target.mAutoChangerLineView = finder.castView(view, R.id.autochange_dialogaddgoodtocart_lev, "field 'mAutoChangerLineView'");
  }

  /**
   * Clearing both fields drops the holder's references to the item views.
   */
  @Override public void unbind(T target) {
    target.mTextView = null;
    target.mAutoChangerLineView = null;
  }
}
