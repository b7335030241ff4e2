/*
 * Connects HotActiveActivity's bound fields and click handling to its inflated views. bind looks
 * up each view by resource id through the given finder and casts it into the matching field. It
 * also attaches debouncing click listeners that forward to target.onClick. unbind nulls the same
 * four fields so the activity no longer holds the views. Every lookup is a required one, so bind
 * must run after the activity's layout is set.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.category.NormalPushAndLoadMoreLayout;

public class HotActiveActivity$$ViewBinder<T extends HotActiveActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mLayout = finder.castView((View) finder.findRequiredView(source, R.id.ry_main_hotactive, "field 'mLayout'"), R.id.ry_main_hotactive, "field 'mLayout'");
        target.rl_hotactive_title = finder.castView((View) finder.findRequiredView(source, R.id.rl_hotactive_title, "field 'rl_hotactive_title'"), R.id.rl_hotactive_title, "field 'rl_hotactive_title'");
        // This view is found once and used both for the field and for the click listener, so the
        // field and the listener always refer to the same view.
        View view = (View) finder.findRequiredView(source, R.id.tv_overage_rule, "field 'tv_overage_rule' and method 'onClick'");
        target.tv_overage_rule = finder.castView(view, R.id.tv_overage_rule, "field 'tv_overage_rule'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rlNoData = finder.castView((View) finder.findRequiredView(source, R.id.rl_resultlist_nodata, "field 'rlNoData'"), R.id.rl_resultlist_nodata, "field 'rlNoData'");
        // The back button at ib_overage_left gets a click listener but no field, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.ib_overage_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mLayout = null;
        target.rl_hotactive_title = null;
        target.tv_overage_rule = null;
        target.rlNoData = null;
    }
}
