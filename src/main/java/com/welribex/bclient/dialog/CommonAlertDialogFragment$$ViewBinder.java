/*
 * Wires the common alert fragment's views. bind finds the title, content, confirm, cancel and
 * divider views by id in the given source and stores each one in the target. Clicks on the confirm
 * and cancel buttons go to the target's onClick through debouncing listeners. unbind nulls all
 * five fields so none outlives the view.
 */
package com.welribex.bclient.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class CommonAlertDialogFragment$$ViewBinder<T extends CommonAlertDialogFragment>
implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.common_dialog_title, "field 'mCommonDialogTitle'");
        target.mCommonDialogTitle = finder.castView(view, R.id.common_dialog_title, "field 'mCommonDialogTitle'");
        view = (View) finder.findRequiredView(source, R.id.common_dialog_content, "field 'mCommonDialogContent'");
        target.mCommonDialogContent = finder.castView(view, R.id.common_dialog_content, "field 'mCommonDialogContent'");
        view = (View) finder.findRequiredView(source, R.id.common_dialog_confirm, "field 'mCommonDialogConfirm' and method 'onClick'");
        target.mCommonDialogConfirm = finder.castView(view, R.id.common_dialog_confirm, "field 'mCommonDialogConfirm'");
        // Both button listeners call the same onClick, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view is required like the others even when the cancel button ends up hidden, so the
        // layout must always include it.
        view = (View) finder.findRequiredView(source, R.id.common_dialog_cancle, "field 'mCommonDialogCancle' and method 'onClick'");
        target.mCommonDialogCancle = finder.castView(view, R.id.common_dialog_cancle, "field 'mCommonDialogCancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The divider field is a plain View, so it is stored without a cast.
        view = (View) finder.findRequiredView(source, R.id.common_dialog_line, "field 'mCommonDialogLine'");
        target.mCommonDialogLine = view;
    }

    @Override
    public void unbind(T target) {
        target.mCommonDialogTitle = null;
        target.mCommonDialogContent = null;
        target.mCommonDialogConfirm = null;
        target.mCommonDialogCancle = null;
        target.mCommonDialogLine = null;
    }
}
