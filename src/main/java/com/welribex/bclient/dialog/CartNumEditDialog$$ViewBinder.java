/*
 * Wires the views of the cart quantity dialog to its fields. bind looks up each required view by
 * id in the given source and casts it into the matching field of the target. It also routes clicks
 * on the cancel and confirm buttons to the target's onClick through debouncing listeners. unbind
 * clears the same five fields so the target holds no views once its view is gone.
 */
package com.welribex.bclient.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class CartNumEditDialog$$ViewBinder<T extends CartNumEditDialog>
implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so the layout
        // must contain every one of these views.
        view = (View) finder.findRequiredView(source, R.id.num, "field 'mNum'");
        target.mNum = finder.castView(view, R.id.num, "field 'mNum'");
        view = (View) finder.findRequiredView(source, R.id.label, "field 'mLabel'");
        target.mLabel = finder.castView(view, R.id.label, "field 'mLabel'");
        view = (View) finder.findRequiredView(source, R.id.count, "field 'mCount'");
        target.mCount = finder.castView(view, R.id.count, "field 'mCount'");
        view = (View) finder.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClick'");
        target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'");
        // The debouncing wrapper ignores clicks that arrive right after one it has just passed on,
        // so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
        target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mNum = null;
        target.mLabel = null;
        target.mCount = null;
        target.mCancel = null;
        target.mConfirm = null;
    }
}
