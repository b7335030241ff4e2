/*
 * Connects the discount activity's view fields to the views in its layout and routes two buttons
 * to its click handler. bind looks up each required id in source through the Finder, casts the
 * view to the field's type and assigns it. The back button and the go-to-cart button both call
 * target.onViewClicked, which switches on the view id. unbind sets the seven fields back to null
 * but leaves the click listeners on the views.
 */
package com.welribex.bclient.activity.active.singlediscount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;
import com.welribex.bclient.view.GoodsSelectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SingleDiscountActivity$$ViewBinder<T extends SingleDiscountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description names the field or method in the error ButterKnife raises when
        // the id is missing from source, so a layout without any of these ids fails during bind.
        target.titleTextTv = finder.castView((View) finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'"), R.id.title_text_tv, "field 'titleTextTv'");
        target.selectviewActive = finder.castView((View) finder.findRequiredView(source, R.id.selectview_active, "field 'selectviewActive'"), R.id.selectview_active, "field 'selectviewActive'");
        target.tvActiveNodata = finder.castView((View) finder.findRequiredView(source, R.id.tv_active_nodata, "field 'tvActiveNodata'"), R.id.tv_active_nodata, "field 'tvActiveNodata'");
        target.ryActiveList = finder.castView((View) finder.findRequiredView(source, R.id.ry_active_list, "field 'ryActiveList'"), R.id.ry_active_list, "field 'ryActiveList'");
        target.ryActiveRefresh = finder.castView((View) finder.findRequiredView(source, R.id.ry_active_refresh, "field 'ryActiveRefresh'"), R.id.ry_active_refresh, "field 'ryActiveRefresh'");
        target.tvActiveBottomNotice = finder.castView((View) finder.findRequiredView(source, R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'"), R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'");
        // viewTopLine is declared as a plain View, so it needs no castView step.
        target.viewTopLine = (View) finder.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
        ((View) finder.findRequiredView(source, R.id.title_left_bt, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.btn_active_gotocart, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields stops the activity from holding views after unbind, and the views
        // must not be used through these fields afterwards.
        target.titleTextTv = null;
        target.selectviewActive = null;
        target.tvActiveNodata = null;
        target.ryActiveList = null;
        target.ryActiveRefresh = null;
        target.tvActiveBottomNotice = null;
        target.viewTopLine = null;
    }
}
