/*
 * Connects a ComboPopupWindowAdapter.Holder to the views of one popup row. bind looks up seven ids
 * under the source view, casts each to its field's type and stores it in the holder; unbind sets
 * the same seven fields back to null. The Holder constructor calls ButterKnife.bind after super,
 * so all fields are set before bindHolder runs.
 */
package com.welribex.bclient.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welribex.bclient.R;

public class ComboPopupWindowAdapter$Holder$$ViewBinder<T extends ComboPopupWindowAdapter.Holder> implements ViewBinder<T> {
  /**
   * Each id is required, so item_combo_popwin must contain all seven views or binding fails.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvComboName, "field 'tvComboName'");
    target.tvComboName = finder.castView(view, R.id.tvComboName, "field 'tvComboName'");
    view = finder.findRequiredView(source, R.id.imgView1, "field 'imgView1'");
    target.imgView1 = finder.castView(view, R.id.imgView1, "field 'imgView1'");
    view = finder.findRequiredView(source, R.id.imgView2, "field 'imgView2'");
    target.imgView2 = finder.castView(view, R.id.imgView2, "field 'imgView2'");
    view = finder.findRequiredView(source, R.id.imgView3, "field 'imgView3'");
    target.imgView3 = finder.castView(view, R.id.imgView3, "field 'imgView3'");
    // The two flag images are the plus signs placed between item images; bindHolder turns them on
    // according to the item count.
    view = finder.findRequiredView(source, R.id.imageViewFlag1, "field 'imageViewFlag1'");
    target.imageViewFlag1 = finder.castView(view, R.id.imageViewFlag1, "field 'imageViewFlag1'");
    view = finder.findRequiredView(source, R.id.imageViewFlag2, "field 'imageViewFlag2'");
    target.imageViewFlag2 = finder.castView(view, R.id.imageViewFlag2, "field 'imageViewFlag2'");
    view = finder.findRequiredView(source, R.id.goods_more, "field 'goodsMore'");
    target.goodsMore = finder.castView(view, R.id.goods_more, "field 'goodsMore'");
  }

  /**
   * Clears the same seven fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvComboName = null;
    target.imgView1 = null;
    target.imgView2 = null;
    target.imgView3 = null;
    target.imageViewFlag1 = null;
    target.imageViewFlag2 = null;
    target.goodsMore = null;
  }
}
