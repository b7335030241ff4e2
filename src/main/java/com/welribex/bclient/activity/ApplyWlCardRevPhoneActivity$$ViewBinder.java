/*
 * Connects ApplyWlCardRevPhoneActivity to its layout. bind looks up the code input and the
 * countdown label by id and casts them into the activity's fields, then sends taps on the next
 * button to applyWlCardNext; unbind clears the two fields.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class ApplyWlCardRevPhoneActivity$$ViewBinder<T extends ApplyWlCardRevPhoneActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mPhoneCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_apply_wl_rev_code, "field 'mPhoneCode'"),
                R.id.et_apply_wl_rev_code, "field 'mPhoneCode'");
        target.mRevCodeSeconds = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_apply_wl_code_rev_code_secs, "field 'mRevCodeSeconds'"),
                R.id.et_apply_wl_code_rev_code_secs, "field 'mRevCodeSeconds'");
        // The next button is looked up as required but not stored in a field, so only its click
        // listener refers to it. The debouncing listener filters rapid repeat taps before calling
        // applyWlCardNext.
        View view = (View) finder.findRequiredView(source, R.id.btn_apply_wl_card_next, "method 'applyWlCardNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyWlCardNext(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the listener set in bind stays attached to the button.
        target.mPhoneCode = null;
        target.mRevCodeSeconds = null;
    }
}
