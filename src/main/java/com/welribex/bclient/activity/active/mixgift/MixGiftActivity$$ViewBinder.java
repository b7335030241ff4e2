/*
 * Connects the activity's layout to its fields and click handlers. bind looks up each required
 * view by id in source, casts it to the field's type and stores it on the target. It then routes
 * the back button and the go-to-cart button to the same onViewClicked method. unbind clears the
 * stored view references again.
 */
package com.welribex.bclient.activity.active.mixgift;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;
import com.welribex.bclient.view.GoodsSelectView;
import com.welribex.bclient.view.MarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MixGiftActivity$$ViewBinder<T extends MixGiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, so every id listed here must
    // exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'");
    target.titleTextTv = finder.<TextView>castView(view, R.id.title_text_tv, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.selectview_active, "field 'selectviewActive'");
    target.selectviewActive = finder.<GoodsSelectView>castView(view, R.id.selectview_active, "field 'selectviewActive'");
    view = finder.findRequiredView(source, R.id.marquee_tv, "field 'marqueeTv'");
    target.marqueeTv = finder.<MarqueeTextView>castView(view, R.id.marquee_tv, "field 'marqueeTv'");
    view = finder.findRequiredView(source, R.id.tv_active_nodata, "field 'tvActiveNodata'");
    target.tvActiveNodata = finder.<TextView>castView(view, R.id.tv_active_nodata, "field 'tvActiveNodata'");
    view = finder.findRequiredView(source, R.id.ry_active_list, "field 'ryActiveList'");
    target.ryActiveList = finder.<RecyclerView>castView(view, R.id.ry_active_list, "field 'ryActiveList'");
    view = finder.findRequiredView(source, R.id.ry_active_refresh, "field 'ryActiveRefresh'");
    target.ryActiveRefresh = finder.<SmartRefreshLayout>castView(view, R.id.ry_active_refresh, "field 'ryActiveRefresh'");
    view = finder.findRequiredView(source, R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'");
    target.tvActiveBottomNotice = finder.<TextView>castView(view, R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'");
    view = finder.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    // This one is used only as a plain View, as a position anchor, so it needs no cast.
    target.viewTopLine = view;
    view = finder.findRequiredView(source, R.id.title_left_bt, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap cannot, for example,
    // start the cart screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_active_gotocart, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.titleTextTv = null;
    target.selectviewActive = null;
    target.marqueeTv = null;
    target.tvActiveNodata = null;
    target.ryActiveList = null;
    target.ryActiveRefresh = null;
    target.tvActiveBottomNotice = null;
    target.viewTopLine = null;
  }
}
