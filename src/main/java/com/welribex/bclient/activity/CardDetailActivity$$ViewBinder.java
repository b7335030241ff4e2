/*
 * Wires the card detail screen's views and clicks onto a CardDetailActivity. bind looks up the
 * card number text, the bank name text and the unbind button by id, and casts each into the
 * matching target field. Debounced clicks on the unbind button go to onUnBind, and clicks on the
 * title bar's left button go to onFinish. unbind nulls the three fields but leaves the listeners
 * on the views.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class CardDetailActivity$$ViewBinder<T extends CardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_card_detail_card_number_tv, "field 'mCardNumber'");
    target.mCardNumber = finder.castView(view, R.id.ac_card_detail_card_number_tv, "field 'mCardNumber'");
    view = finder.findRequiredView(source, R.id.ac_card_detail_bank_name_tv, "field 'mBankName'");
    target.mBankName = finder.castView(view, R.id.ac_card_detail_bank_name_tv, "field 'mBankName'");
    view = finder.findRequiredView(source, R.id.ac_card_detail_unbind_btn, "field 'mUnbindBtn' and method 'onUnBind'");
    target.mUnbindBtn = finder.castView(view, R.id.ac_card_detail_unbind_btn, "field 'mUnbindBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUnBind();
      }
    });
    // title_left_bt is looked up only for its click, so no field holds it and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.title_left_bt, "method 'onFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCardNumber = null;
    target.mBankName = null;
    target.mUnbindBtn = null;
  }
}
