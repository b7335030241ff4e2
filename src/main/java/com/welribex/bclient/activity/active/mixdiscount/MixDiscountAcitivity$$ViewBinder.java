/*
 * Looks up the views of MixDiscountAcitivity's layout by id, stores eight of them in the
 * activity's fields and routes clicks on two buttons to its onViewClicked. unbind clears those
 * same eight fields again.
 */
package com.welribex.bclient.activity.active.mixdiscount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;
import com.welribex.bclient.view.GoodsSelectView;
import com.welribex.bclient.view.MarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binder for MixDiscountAcitivity; the generic bound lets it also serve subclasses of that
 * activity.
 */
public class MixDiscountAcitivity$$ViewBinder<T extends MixDiscountAcitivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails at once with the quoted field or method
   * description if the id is missing, so binding stops at the first absent view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'");
    target.titleTextTv = finder.<TextView>castView(view, R.id.title_text_tv, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.selectview_active, "field 'selectviewActive'");
    target.selectviewActive = finder.<GoodsSelectView>castView(view, R.id.selectview_active, "field 'selectviewActive'");
    view = finder.findRequiredView(source, R.id.marquee_tv, "field 'tvActiveNotice'");
    target.tvActiveNotice = finder.<MarqueeTextView>castView(view, R.id.marquee_tv, "field 'tvActiveNotice'");
    view = finder.findRequiredView(source, R.id.tv_active_nodata, "field 'tvActiveNodata'");
    target.tvActiveNodata = finder.<TextView>castView(view, R.id.tv_active_nodata, "field 'tvActiveNodata'");
    view = finder.findRequiredView(source, R.id.ry_active_list, "field 'ryActiveList'");
    target.ryActiveList = finder.<RecyclerView>castView(view, R.id.ry_active_list, "field 'ryActiveList'");
    view = finder.findRequiredView(source, R.id.ry_active_refresh, "field 'ryActiveRefresh'");
    target.ryActiveRefresh = finder.<SmartRefreshLayout>castView(view, R.id.ry_active_refresh, "field 'ryActiveRefresh'");
    view = finder.findRequiredView(source, R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'");
    target.tvActiveBottomNotice = finder.<TextView>castView(view, R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'");
    // The top line is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    target.viewTopLine = view;
    // Both buttons are looked up only to attach listeners; neither is stored in a field, and
    // unbind leaves their listeners in place.
    view = finder.findRequiredView(source, R.id.title_left_bt, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat clicks and hands the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        // The clicked view is passed through so onViewClicked can branch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_active_gotocart, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears only the eight stored view fields.
   */
  @Override
  public void unbind(T target) {
    target.titleTextTv = null;
    target.selectviewActive = null;
    target.tvActiveNotice = null;
    target.tvActiveNodata = null;
    target.ryActiveList = null;
    target.ryActiveRefresh = null;
    target.tvActiveBottomNotice = null;
    target.viewTopLine = null;
  }
}
