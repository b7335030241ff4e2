/*
 * Assigns the five view fields of a GiftPaymentAdapter.ViewHolder from a row view and clears them
 * again. bind pairs each field with one id. findRequiredView fails with the quoted field
 * description when the id is missing, and castView converts the view to the field's type. unbind
 * sets all five fields back to null.
 */
package com.welribex.bclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class GiftPaymentAdapter$ViewHolder$$ViewBinder<T extends GiftPaymentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view being searched, and target is the holder receiving the views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gift_payment_img, "field 'giftPaymentImg'");
    target.giftPaymentImg = finder.castView(view, R.id.gift_payment_img, "field 'giftPaymentImg'");
    view = finder.findRequiredView(source, R.id.gift_payment_name, "field 'giftPaymentName'");
    target.giftPaymentName = finder.castView(view, R.id.gift_payment_name, "field 'giftPaymentName'");
    view = finder.findRequiredView(source, R.id.compay_name, "field 'compayName'");
    target.compayName = finder.castView(view, R.id.compay_name, "field 'compayName'");
    view = finder.findRequiredView(source, R.id.gift_num, "field 'giftNum'");
    target.giftNum = finder.castView(view, R.id.gift_num, "field 'giftNum'");
    view = finder.findRequiredView(source, R.id.gift_uom, "field 'gift_uom'");
    target.gift_uom = finder.castView(view, R.id.gift_uom, "field 'gift_uom'");
  }

  /**
   * Drops every reference that bind assigned.
   */
  @Override public void unbind(T target) {
    target.giftPaymentImg = null;
    target.giftPaymentName = null;
    target.compayName = null;
    target.giftNum = null;
    target.gift_uom = null;
  }
}
