/*
 * Wires ApplyWlCardActivity to its layout. bind finds the required phone view, casts it into
 * mInputPhone, and attaches a debouncing click listener to the send-code button that forwards to
 * onSendCode. unbind clears the field reference.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class ApplyWlCardActivity$$ViewBinder<T extends ApplyWlCardActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mInputPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_apply_wl_card_phone, "field 'mInputPhone'"),
                R.id.et_apply_wl_card_phone, "field 'mInputPhone'");
        View view = (View) finder.findRequiredView(source, R.id.btn_apply_wl_card_send_code, "method 'onSendCode'");
        // The debouncing listener ignores repeat taps that come before the next frame, so a quick
        // double tap calls onSendCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendCode(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mInputPhone = null;
    }
}
