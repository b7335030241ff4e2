/*
 * Connects the activity's layout views to its fields and click handlers. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target. It
 * then attaches debounced click listeners that call the target's cart and back handlers, and
 * unbind clears the seven stored fields afterward.
 */
package com.welribex.bclient.activity.oftenorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;
import com.welribex.bclient.view.GoodsSelectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OftenOrderGoodsActivity$$ViewBinder<T extends OftenOrderGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails if the id is absent from the source, and each cast fails if the view has
   * another type; the quoted string names the field or method in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_title_search, "field 'editTitleSearch'");
    target.editTitleSearch = (EditText) finder.castView(view, R.id.edit_title_search, "field 'editTitleSearch'");
    view = finder.findRequiredView(source, R.id.view_selectgoods, "field 'viewSelectgoods'");
    target.viewSelectgoods = (GoodsSelectView) finder.castView(view, R.id.view_selectgoods, "field 'viewSelectgoods'");
    view = finder.findRequiredView(source, R.id.ry_oftenorder_list, "field 'ryOftenorderList'");
    target.ryOftenorderList = (RecyclerView) finder.castView(view, R.id.ry_oftenorder_list, "field 'ryOftenorderList'");
    view = finder.findRequiredView(source, R.id.view_line_oftenorder, "field 'view_line_oftenorder'");
    target.view_line_oftenorder = (LinearLayout) finder.castView(view, R.id.view_line_oftenorder, "field 'view_line_oftenorder'");
    view = finder.findRequiredView(source, R.id.ry_oftenorder_refresh, "field 'ryOftenorderRefresh'");
    target.ryOftenorderRefresh = (SmartRefreshLayout) finder.castView(view, R.id.ry_oftenorder_refresh, "field 'ryOftenorderRefresh'");
    view = finder.findRequiredView(source, R.id.tv_message_count, "field 'tvMessageCount'");
    target.tvMessageCount = (TextView) finder.castView(view, R.id.tv_message_count, "field 'tvMessageCount'");
    view = finder.findRequiredView(source, R.id.tv_oftenorder_nodata, "field 'tvOftenorderNodata'");
    target.tvOftenorderNodata = (TextView) finder.castView(view, R.id.tv_oftenorder_nodata, "field 'tvOftenorderNodata'");
    view = finder.findRequiredView(source, R.id.title_search_cart, "method 'onCartClicked'");
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // moved on, so rapid repeated taps are collapsed instead of each opening the cart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCartClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_title_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views and keep a
   * reference to the target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.editTitleSearch = null;
    target.viewSelectgoods = null;
    target.ryOftenorderList = null;
    target.view_line_oftenorder = null;
    target.ryOftenorderRefresh = null;
    target.tvMessageCount = null;
    target.tvOftenorderNodata = null;
  }
}
