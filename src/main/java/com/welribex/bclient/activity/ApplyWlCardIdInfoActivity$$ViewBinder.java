/*
 * Wires ApplyWlCardIdInfoActivity to its layout and hooks up two debounced click handlers. The
 * certificate-type view is both the mIdInfo field and a button that opens the type picker through
 * onClickIdCates. The next button calls applyIdInfoNext. unbind clears all three fields.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class ApplyWlCardIdInfoActivity$$ViewBinder<T extends ApplyWlCardIdInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One lookup serves both the field and the listener, so the description string names both
        // uses for the error raised when the view is missing.
        View view1 = (View) finder.findRequiredView(source, R.id.et_apply_wl_card_id, "field 'mIdInfo' and method 'onClickIdCates'");
        target.mIdInfo = finder.castView(view1, R.id.et_apply_wl_card_id, "field 'mIdInfo'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIdCates(p0);
            }
        });

        target.mIdNumber = finder.castView((View) finder.findRequiredView(source, R.id.et_apply_wl_card_id_number, "field 'mIdNumber'"),
                R.id.et_apply_wl_card_id_number, "field 'mIdNumber'");
        target.mPopId = finder.castView((View) finder.findRequiredView(source, R.id.ac_pop_id, "field 'mPopId'"), R.id.ac_pop_id, "field 'mPopId'");
        View view2 = (View) finder.findRequiredView(source, R.id.btn_apply_wl_card_id_next, "method 'applyIdInfoNext'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyIdInfoNext(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIdInfo = null;
        target.mIdNumber = null;
        target.mPopId = null;
    }
}
