/*
 * Connects a SingleGiftActivity to its layout. bind looks up each required view by resource id,
 * casts it to the field's type and stores it on the target. It then sends clicks on the back
 * button and the go-to-cart button to the target's onViewClicked. unbind clears the same seven
 * view fields, so the activity stops holding its views.
 */
package com.welribex.bclient.activity.active.singlegift;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;
import com.welribex.bclient.view.GoodsSelectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SingleGiftActivity$$ViewBinder<T extends SingleGiftActivity>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the source,
    // so every bound view must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'");
    target.titleTextTv = finder.castView(view, R.id.title_text_tv, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.selectview_active, "field 'selectviewActive'");
    target.selectviewActive = finder.castView(view, R.id.selectview_active, "field 'selectviewActive'");
    view = finder.findRequiredView(source, R.id.tv_active_nodata, "field 'tvActiveNodata'");
    target.tvActiveNodata = finder.castView(view, R.id.tv_active_nodata, "field 'tvActiveNodata'");
    view = finder.findRequiredView(source, R.id.ry_active_list, "field 'ryActiveList'");
    target.ryActiveList = finder.castView(view, R.id.ry_active_list, "field 'ryActiveList'");
    view = finder.findRequiredView(source, R.id.ry_active_refresh, "field 'ryActiveRefresh'");
    target.ryActiveRefresh = finder.castView(view, R.id.ry_active_refresh, "field 'ryActiveRefresh'");
    view = finder.findRequiredView(source, R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'");
    target.tvActiveBottomNotice = finder.castView(view, R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'");
    view = finder.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    // The top divider is kept as a plain View, so it needs no cast.
    target.viewTopLine = view;
    view = finder.findRequiredView(source, R.id.title_left_bt, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_active_gotocart, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the two click listeners stay on their views and still refer to
    // the target.
    target.titleTextTv = null;
    target.selectviewActive = null;
    target.tvActiveNodata = null;
    target.ryActiveList = null;
    target.ryActiveRefresh = null;
    target.tvActiveBottomNotice = null;
    target.viewTopLine = null;
  }
}
