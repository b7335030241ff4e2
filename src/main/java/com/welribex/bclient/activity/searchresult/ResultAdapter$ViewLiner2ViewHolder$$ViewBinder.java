/*
 * Attaches the twelve widgets of the second list-style search-result row to a
 * ResultAdapter.ViewLiner2ViewHolder, and releases them. bind finds each id under source and
 * assigns the view to the matching holder field; unbind nulls all twelve. The holder's constructor
 * runs bind through ButterKnife.bind before it sets its own click listener, so the fields exist by
 * then. This row has no picture field, unlike the grid cell and the first list row.
 */
package com.welribex.bclient.activity.searchresult;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class ResultAdapter$ViewLiner2ViewHolder$$ViewBinder<T extends ResultAdapter.ViewLiner2ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order and stop at the first failure. findRequiredView throws when
   * an id is missing from source, and castView throws on a type mismatch; the quoted description
   * names the field that failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_searchlinear2_name, "field 'tvSearchlinear2Name'");
    target.tvSearchlinear2Name = finder.castView(view, R.id.tv_searchlinear2_name, "field 'tvSearchlinear2Name'");
    view = finder.findRequiredView(source, R.id.tv_searchlinear2_type, "field 'tvSearchlinear2Type'");
    target.tvSearchlinear2Type = finder.castView(view, R.id.tv_searchlinear2_type, "field 'tvSearchlinear2Type'");
    view = finder.findRequiredView(source, R.id.tv_searchlinear2_format, "field 'tvSearchlinear2Format'");
    target.tvSearchlinear2Format = finder.castView(view, R.id.tv_searchlinear2_format, "field 'tvSearchlinear2Format'");
    view = finder.findRequiredView(source, R.id.tv_searchlinear2_price, "field 'tvSearchlinear2Price'");
    target.tvSearchlinear2Price = finder.castView(view, R.id.tv_searchlinear2_price, "field 'tvSearchlinear2Price'");
    view = finder.findRequiredView(source, R.id.view_searchlinear2_dashline, "field 'viewSearchlinear2Dashline'");
    // The holder declares the dash line as a plain View, so the view found here is stored without
    // a cast.
    target.viewSearchlinear2Dashline = view;
    view = finder.findRequiredView(source, R.id.rl_searchlinear2_promotion, "field 'rlSearchlinear2Promotion'");
    target.rlSearchlinear2Promotion = finder.castView(view, R.id.rl_searchlinear2_promotion, "field 'rlSearchlinear2Promotion'");
    view = finder.findRequiredView(source, R.id.flowlayot_searchlinear2, "field 'flowlayoutSearchlinear2'");
    target.flowlayoutSearchlinear2 = finder.castView(view, R.id.flowlayot_searchlinear2, "field 'flowlayoutSearchlinear2'");
    view = finder.findRequiredView(source, R.id.tv_searchlinear2_stock, "field 'tvSearchlinear2Stock'");
    target.tvSearchlinear2Stock = finder.castView(view, R.id.tv_searchlinear2_stock, "field 'tvSearchlinear2Stock'");
    view = finder.findRequiredView(source, R.id.img_searchlinear2_del, "field 'imgSearchlinear2Del'");
    target.imgSearchlinear2Del = finder.castView(view, R.id.img_searchlinear2_del, "field 'imgSearchlinear2Del'");
    view = finder.findRequiredView(source, R.id.img_searchlinear2_add, "field 'imgSearchlinear2Add'");
    target.imgSearchlinear2Add = finder.castView(view, R.id.img_searchlinear2_add, "field 'imgSearchlinear2Add'");
    view = finder.findRequiredView(source, R.id.tv_searchlinear2_num, "field 'tvSearchlinear2Num'");
    target.tvSearchlinear2Num = finder.castView(view, R.id.tv_searchlinear2_num, "field 'tvSearchlinear2Num'");
    view = finder.findRequiredView(source, R.id.img_searchlinear2_back, "field 'imgSearchlinear2Back'");
    target.imgSearchlinear2Back = finder.castView(view, R.id.img_searchlinear2_back, "field 'imgSearchlinear2Back'");
  }

  /**
   * Resets every field that bind assigned, so the holder drops its references to the row's views.
   * The holder must be bound again before onBindViewHolder can use it.
   */
  @Override public void unbind(T target) {
    target.tvSearchlinear2Name = null;
    target.tvSearchlinear2Type = null;
    target.tvSearchlinear2Format = null;
    target.tvSearchlinear2Price = null;
    target.viewSearchlinear2Dashline = null;
    target.rlSearchlinear2Promotion = null;
    target.flowlayoutSearchlinear2 = null;
    target.tvSearchlinear2Stock = null;
    target.imgSearchlinear2Del = null;
    target.imgSearchlinear2Add = null;
    target.tvSearchlinear2Num = null;
    target.imgSearchlinear2Back = null;
  }
}
