/*
 * Looks up ActivityDialog's image and close views by id and stores them in its fields, and clears
 * both fields on unbind. findRequiredView fails with the given field description when an id is
 * absent from the inflated view.
 */
package com.welribex.bclient.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class ActivityDialog$$ViewBinder<T extends ActivityDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dialog_activity_img, "field 'mImg'");
        target.mImg = finder.castView(view, R.id.dialog_activity_img, "field 'mImg'");
        view = finder.findRequiredView(source, R.id.dialog_activity_close, "field 'mClose'");
        target.mClose = finder.castView(view, R.id.dialog_activity_close, "field 'mClose'");
    }

    @Override
    public void unbind(T target) {
        target.mImg = null;
        target.mClose = null;
    }
}
