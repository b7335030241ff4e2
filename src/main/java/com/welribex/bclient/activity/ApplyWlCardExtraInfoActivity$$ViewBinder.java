/*
 * Wires ApplyWlCardExtraInfoActivity to its layout. bind casts the required name and address views
 * into their fields and routes debounced taps on the submit button to applyIdInfoNext. unbind
 * nulls both fields so the activity stops holding the views.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class ApplyWlCardExtraInfoActivity$$ViewBinder<T extends ApplyWlCardExtraInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mExtraName = finder.castView((View) finder.findRequiredView(source, R.id.et_apply_wl_card_extra_name, "field 'mExtraName'"),
                R.id.et_apply_wl_card_extra_name, "field 'mExtraName'");
        target.mExtraAddress = finder.castView((View) finder.findRequiredView(source, R.id.et_apply_wl_card_extra_address, "field 'mExtraAddress'"),
                R.id.et_apply_wl_card_extra_address, "field 'mExtraAddress'");
        // This button is looked up only to attach the listener; no field keeps it.
        View view = (View) finder.findRequiredView(source, R.id.btn_apply_wl_card_extra_submit, "method 'applyIdInfoNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyIdInfoNext(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mExtraName = null;
        target.mExtraAddress = null;
    }
}
