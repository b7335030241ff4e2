/*
 * Assigns the eight view fields of a GiftCheckAdapter.ViewHolder from its row view, and clears
 * them again. bind pairs each field with one view id. It looks the view up through the finder,
 * which fails with the quoted field description when the id is absent, and then casts the view to
 * the field's type. unbind sets the same eight fields back to null. ButterKnife.bind in the
 * holder's constructor is what runs this binder.
 */
package com.welribex.bclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class GiftCheckAdapter$ViewHolder$$ViewBinder<T extends GiftCheckAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view handed to ButterKnife.bind, and target is the holder whose fields are
   * filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without this id makes findRequiredView throw, with "field 'mEndTimeTv'" in the
    // message.
    view = finder.findRequiredView(source, R.id.gift_check_end_time_tv, "field 'mEndTimeTv'");
    target.mEndTimeTv = finder.castView(view, R.id.gift_check_end_time_tv, "field 'mEndTimeTv'");
    view = finder.findRequiredView(source, R.id.gift_check_statu_tv, "field 'mStatuTv'");
    target.mStatuTv = finder.castView(view, R.id.gift_check_statu_tv, "field 'mStatuTv'");
    view = finder.findRequiredView(source, R.id.gift_check_statu_iv, "field 'mStatuIv'");
    target.mStatuIv = finder.castView(view, R.id.gift_check_statu_iv, "field 'mStatuIv'");
    view = finder.findRequiredView(source, R.id.gift_check_goods_img, "field 'mGoodsImg'");
    target.mGoodsImg = finder.castView(view, R.id.gift_check_goods_img, "field 'mGoodsImg'");
    view = finder.findRequiredView(source, R.id.gift_check_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.gift_check_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.gift_check_unit_tv, "field 'mUnitTv'");
    target.mUnitTv = finder.castView(view, R.id.gift_check_unit_tv, "field 'mUnitTv'");
    view = finder.findRequiredView(source, R.id.gift_check_number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.gift_check_number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.gift_check_order_number, "field 'mOrderNumber'");
    target.mOrderNumber = finder.castView(view, R.id.gift_check_order_number, "field 'mOrderNumber'");
  }

  /**
   * Nulls every reference that bind set, so the holder stops holding the views.
   */
  @Override public void unbind(T target) {
    target.mEndTimeTv = null;
    target.mStatuTv = null;
    target.mStatuIv = null;
    target.mGoodsImg = null;
    target.mName = null;
    target.mUnitTv = null;
    target.mNumber = null;
    target.mOrderNumber = null;
  }
}
