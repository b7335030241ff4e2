/*
 * Connects WithdrawActivity's fields to the views in its layout and wires three of those views to
 * click methods. bind looks up each view by id, casts it to the field's declared type and stores
 * it on the target. unbind clears the same sixteen fields that bind sets.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

/**
 * Typed to WithdrawActivity and its subclasses, so the target's package-private fields and methods
 * can be set and called directly from this class in the same package.
 */
public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids makes bind fail instead of
   * leaving a field null. The quoted text names the field and method for that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_withdraw_bank_logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.ac_withdraw_bank_logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.ac_withdraw_bank_choose_rl, "field 'mBankChooseRl' and method 'onStartCardChooseActivity'");
    target.mBankChooseRl = finder.castView(view, R.id.ac_withdraw_bank_choose_rl, "field 'mBankChooseRl'");
    // The debouncing listener drops rapid repeat taps before it calls the target, so a double tap
    // on the card row opens the chooser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStartCardChooseActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.valid_code_tv, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.valid_code_tv, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.ac_withdraw_valid_send, "field 'mValidSend' and method 'onSend'");
    target.mValidSend = finder.castView(view, R.id.ac_withdraw_valid_send, "field 'mValidSend'");
    // WithdrawActivity's onCreate later subscribes a throttled click stream to this same view, and
    // that stream's listener replaces this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSend();
      }
    });
    view = finder.findRequiredView(source, R.id.ac_withdraw_bank_name, "field 'mBankName'");
    target.mBankName = finder.castView(view, R.id.ac_withdraw_bank_name, "field 'mBankName'");
    view = finder.findRequiredView(source, R.id.ac_withdraw_bank_info, "field 'mBankInfo'");
    target.mBankInfo = finder.castView(view, R.id.ac_withdraw_bank_info, "field 'mBankInfo'");
    view = finder.findRequiredView(source, R.id.ac_withdraw_attached_et, "field 'mAttached'");
    target.mAttached = finder.castView(view, R.id.ac_withdraw_attached_et, "field 'mAttached'");
    view = finder.findRequiredView(source, R.id.ac_withdraw_amount_tv, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.ac_withdraw_amount_tv, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.ac_withdraw_valid_et, "field 'mValid'");
    target.mValid = finder.castView(view, R.id.ac_withdraw_valid_et, "field 'mValid'");
    view = finder.findRequiredView(source, R.id.ac_withdraw_sure_btn, "field 'mCommitBtn' and method 'onSure'");
    target.mCommitBtn = finder.castView(view, R.id.ac_withdraw_sure_btn, "field 'mCommitBtn'");
    // Taps call onSure, which validates the amount against the loaded balance before it submits
    // anything.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSure();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw_phone, "field 'mWithDrawPhone'");
    target.mWithDrawPhone = finder.castView(view, R.id.tv_withdraw_phone, "field 'mWithDrawPhone'");
    view = finder.findRequiredView(source, R.id.layout_description_fees, "field 'mLayoutDescriptionFees'");
    target.mLayoutDescriptionFees = finder.castView(view, R.id.layout_description_fees, "field 'mLayoutDescriptionFees'");
    view = finder.findRequiredView(source, R.id.tv_description_fees_detail, "field 'mDescriptionFeesDetail'");
    target.mDescriptionFeesDetail = finder.castView(view, R.id.tv_description_fees_detail, "field 'mDescriptionFeesDetail'");
    view = finder.findRequiredView(source, R.id.tv_description_fees, "field 'mDescriptionFees'");
    target.mDescriptionFees = finder.castView(view, R.id.tv_description_fees, "field 'mDescriptionFees'");
    view = finder.findRequiredView(source, R.id.tv_all_withdraw, "field 'mAllWithdraw'");
    target.mAllWithdraw = finder.castView(view, R.id.tv_all_withdraw, "field 'mAllWithdraw'");
    view = finder.findRequiredView(source, R.id.tv_withdraw_actual_account, "field 'mWithdrawActualAccount'");
    target.mWithdrawActualAccount = finder.castView(view, R.id.tv_withdraw_actual_account, "field 'mWithdrawActualAccount'");
  }

  /**
   * Clears only the field references. The listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mLogo = null;
    target.mBankChooseRl = null;
    target.mCode = null;
    target.mValidSend = null;
    target.mBankName = null;
    target.mBankInfo = null;
    target.mAttached = null;
    target.mAmount = null;
    target.mValid = null;
    target.mCommitBtn = null;
    target.mWithDrawPhone = null;
    target.mLayoutDescriptionFees = null;
    target.mDescriptionFeesDetail = null;
    target.mDescriptionFees = null;
    target.mAllWithdraw = null;
    target.mWithdrawActualAccount = null;
  }
}
