/*
 * Connects the activity's view fields and click handlers to its inflated layout through
 * ButterKnife, looking up each view by resource id and failing with the quoted description if a
 * required view is missing. bind must run after the content view is set. unbind clears the six
 * view fields but does not remove the click listeners set on the views.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class AddCardInfoActivity$$ViewBinder<T extends AddCardInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One local variable is reused for every lookup, so each click listener must be attached
        // right after its own lookup and before the variable is reassigned.
        view = finder.findRequiredView(source, R.id.ac_add_card_info_search_et, "field 'mSearchEt'");
        target.mSearchEt = finder.castView(view, R.id.ac_add_card_info_search_et, "field 'mSearchEt'");
        view = finder.findRequiredView(source, R.id.ac_add_card_bank_info_search_btn, "field 'mSearchBtn'");
        target.mSearchBtn = finder.castView(view, R.id.ac_add_card_bank_info_search_btn, "field 'mSearchBtn'");
        view = finder.findRequiredView(source, R.id.ac_add_card_bank_info_bind_btn, "field 'mBind' and method 'onBindCard'");
        target.mBind = finder.castView(view, R.id.ac_add_card_bank_info_bind_btn, "field 'mBind'");
        // DebouncingOnClickListener filters out rapid repeated taps, so a quick double tap leads
        // to one onBindCard call, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onBindCard();
            }
        });
        view = finder.findRequiredView(source, R.id.ac_pop_id, "field 'mPopId'");
        target.mPopId = finder.castView(view, R.id.ac_pop_id, "field 'mPopId'");
        view = finder.findRequiredView(source, R.id.tv_commit_bank_card_info, "field 'mCommitBankInfo'");
        target.mCommitBankInfo = finder.castView(view, R.id.tv_commit_bank_card_info, "field 'mCommitBankInfo'");
        view = finder.findRequiredView(source, R.id.et_select_card_category, "field 'mSelectBankCategory'");
        target.mSelectBankCategory = finder.castView(view, R.id.et_select_card_category, "field 'mSelectBankCategory'");
        // The back button is looked up only to attach its listener. No field holds it, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.title_left_bt, "method 'onFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onFinish();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mSearchEt = null;
        target.mSearchBtn = null;
        target.mBind = null;
        target.mPopId = null;
        target.mCommitBankInfo = null;
        target.mSelectBankCategory = null;
    }
}
