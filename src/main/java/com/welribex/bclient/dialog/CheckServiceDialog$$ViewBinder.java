/*
 * Wires the customer service dialog's views. bind finds the list container, the two work-time
 * texts and the name text by id in the given source, and stores each one, cast to its field type,
 * in the target. unbind sets all four fields back to null so the target drops its views after they
 * are destroyed.
 */
package com.welribex.bclient.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CheckServiceDialog$$ViewBinder<T extends CheckServiceDialog>
implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is required, so the layout must contain all four ids or binding fails.
        view = (View) finder.findRequiredView(source, R.id.service_list, "field 'mList'");
        target.mList = finder.castView(view, R.id.service_list, "field 'mList'");
        view = (View) finder.findRequiredView(source, R.id.service_work_time_normal, "field 'mWorkTimeNormal'");
        target.mWorkTimeNormal = finder.castView(view, R.id.service_work_time_normal, "field 'mWorkTimeNormal'");
        view = (View) finder.findRequiredView(source, R.id.service_work_time_special, "field 'mWorkTimeSpecial'");
        target.mWorkTimeSpecial = finder.castView(view, R.id.service_work_time_special, "field 'mWorkTimeSpecial'");
        view = (View) finder.findRequiredView(source, R.id.service_name, "field 'mServiceName'");
        target.mServiceName = finder.castView(view, R.id.service_name, "field 'mServiceName'");
    }

    @Override
    public void unbind(T target) {
        target.mList = null;
        target.mWorkTimeNormal = null;
        target.mWorkTimeSpecial = null;
        target.mServiceName = null;
    }
}
