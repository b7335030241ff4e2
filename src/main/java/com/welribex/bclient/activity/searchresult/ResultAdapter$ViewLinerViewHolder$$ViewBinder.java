/*
 * Binds the thirteen widgets of the first list-style search-result row into a
 * ResultAdapter.ViewLinerViewHolder, and detaches them on unbind. It has the same fields as the
 * second list row plus the product picture's image view. ResultAdapter's onBindViewHolder relies
 * on all of them being non-null when it fills a row. ButterKnife.bind in the holder's constructor
 * calls bind once for each inflated row.
 */
package com.welribex.bclient.activity.searchresult;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class ResultAdapter$ViewLinerViewHolder$$ViewBinder<T extends ResultAdapter.ViewLinerViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row view given to ButterKnife.bind, and each id is looked up inside it.
   * A missing id or a wrong widget type throws at once, and the quoted field name shows which
   * binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_searchlinear_pic, "field 'imgSearchlinearPic'");
    target.imgSearchlinearPic = finder.castView(view, R.id.img_searchlinear_pic, "field 'imgSearchlinearPic'");
    view = finder.findRequiredView(source, R.id.tv_searchlinear_name, "field 'tvSearchlinearName'");
    target.tvSearchlinearName = finder.castView(view, R.id.tv_searchlinear_name, "field 'tvSearchlinearName'");
    view = finder.findRequiredView(source, R.id.tv_searchlinear_type, "field 'tvSearchlinearType'");
    target.tvSearchlinearType = finder.castView(view, R.id.tv_searchlinear_type, "field 'tvSearchlinearType'");
    view = finder.findRequiredView(source, R.id.tv_searchlinear_format, "field 'tvSearchlinearFormat'");
    target.tvSearchlinearFormat = finder.castView(view, R.id.tv_searchlinear_format, "field 'tvSearchlinearFormat'");
    view = finder.findRequiredView(source, R.id.tv_searchlinear_price, "field 'tvSearchlinearPrice'");
    target.tvSearchlinearPrice = finder.castView(view, R.id.tv_searchlinear_price, "field 'tvSearchlinearPrice'");
    view = finder.findRequiredView(source, R.id.view_searchlinear_dashline, "field 'viewSearchlinearDashline'");
    // In ResultAdapter the dash line is only shown or hidden, so the holder keeps it as a plain
    // View and no cast is made.
    target.viewSearchlinearDashline = view;
    view = finder.findRequiredView(source, R.id.rl_searchlinear_promotion, "field 'rlSearchlinearPromotion'");
    target.rlSearchlinearPromotion = finder.castView(view, R.id.rl_searchlinear_promotion, "field 'rlSearchlinearPromotion'");
    view = finder.findRequiredView(source, R.id.flowlayot_searchlinear, "field 'flowlayoutSearchlinear'");
    target.flowlayoutSearchlinear = finder.castView(view, R.id.flowlayot_searchlinear, "field 'flowlayoutSearchlinear'");
    view = finder.findRequiredView(source, R.id.tv_searchlinear_stock, "field 'tvSearchlinearStock'");
    target.tvSearchlinearStock = finder.castView(view, R.id.tv_searchlinear_stock, "field 'tvSearchlinearStock'");
    view = finder.findRequiredView(source, R.id.img_searchlinear_del, "field 'imgSearchlinearDel'");
    target.imgSearchlinearDel = finder.castView(view, R.id.img_searchlinear_del, "field 'imgSearchlinearDel'");
    view = finder.findRequiredView(source, R.id.img_searchlinear_add, "field 'imgSearchlinearAdd'");
    target.imgSearchlinearAdd = finder.castView(view, R.id.img_searchlinear_add, "field 'imgSearchlinearAdd'");
    view = finder.findRequiredView(source, R.id.tv_searchlinear_num, "field 'tvSearchlinearNum'");
    target.tvSearchlinearNum = finder.castView(view, R.id.tv_searchlinear_num, "field 'tvSearchlinearNum'");
    // This id is spelled with a capital L, unlike the other ids of this row, and the field name
    // follows it. The layout must declare the id with exactly this spelling for the lookup to
    // succeed.
    view = finder.findRequiredView(source, R.id.img_searchLinear_back, "field 'imgSearchLinearBack'");
    target.imgSearchLinearBack = finder.castView(view, R.id.img_searchLinear_back, "field 'imgSearchLinearBack'");
  }

  /**
   * Nulls the same thirteen fields that bind set, so the holder keeps no view references until it
   * is bound again.
   */
  @Override public void unbind(T target) {
    target.imgSearchlinearPic = null;
    target.tvSearchlinearName = null;
    target.tvSearchlinearType = null;
    target.tvSearchlinearFormat = null;
    target.tvSearchlinearPrice = null;
    target.viewSearchlinearDashline = null;
    target.rlSearchlinearPromotion = null;
    target.flowlayoutSearchlinear = null;
    target.tvSearchlinearStock = null;
    target.imgSearchlinearDel = null;
    target.imgSearchlinearAdd = null;
    target.tvSearchlinearNum = null;
    target.imgSearchLinearBack = null;
  }
}
