/*
 * Fills the bank card row holder's six @Bind fields from a source view and clears them again. bind
 * looks up each id with findRequiredView, whose description string names the field in the error
 * raised when that view is missing. castView then assigns the view with the field's type. unbind
 * sets the same six fields to null.
 */
package com.welribex.bclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class BankCardAdapter$ContentViewHolder$$ViewBinder<T extends BankCardAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bank_icon_im, "field 'bankIcon'");
        target.bankIcon = finder.castView(view, R.id.bank_icon_im, "field 'bankIcon'");
        view = finder.findRequiredView(source, R.id.bank_name_tv, "field 'bankName'");
        target.bankName = finder.castView(view, R.id.bank_name_tv, "field 'bankName'");
        view = finder.findRequiredView(source, R.id.bank_card_number_tv, "field 'bankCardNumber'");
        target.bankCardNumber = finder.castView(view, R.id.bank_card_number_tv, "field 'bankCardNumber'");
        view = finder.findRequiredView(source, R.id.tv_display_bank_card_info, "field 'mDisplayBandCardInfo'");
        target.mDisplayBandCardInfo = finder.castView(view, R.id.tv_display_bank_card_info, "field 'mDisplayBandCardInfo'");
        view = finder.findRequiredView(source, R.id.bank_card_type_tv, "field 'mBankCardType'");
        target.mBankCardType = finder.castView(view, R.id.bank_card_type_tv, "field 'mBankCardType'");
        view = finder.findRequiredView(source, R.id.bank_cardname_tv, "field 'mBandCardName'");
        target.mBandCardName = finder.castView(view, R.id.bank_cardname_tv, "field 'mBandCardName'");
    }

    /**
     * Resets every field that bind set, so the holder keeps no references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.bankIcon = null;
        target.bankName = null;
        target.bankCardNumber = null;
        target.mDisplayBandCardInfo = null;
        target.mBankCardType = null;
        target.mBandCardName = null;
    }
}
