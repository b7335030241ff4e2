/*
 * Looks up BindingAlertDialog's bind text view by id and routes its clicks to the dialog's
 * onClick; unbind clears only the field.
 */
package com.welribex.bclient.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class BindingAlertDialog$$ViewBinder<T extends BindingAlertDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dialog_bind_tv, "field 'mBindTv' and method 'onClick'");
        target.mBindTv = finder.castView(view, R.id.dialog_bind_tv, "field 'mBindTv'");
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so one tap cannot open the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mBindTv = null;
    }
}
