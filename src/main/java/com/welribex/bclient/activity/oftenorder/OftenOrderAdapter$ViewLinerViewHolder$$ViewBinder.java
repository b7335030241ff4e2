/*
 * Fills each view field of a goods row holder from its row layout and clears them again. bind
 * looks up every field by its resource id in source through the finder and casts it to the field's
 * declared widget type. unbind sets the same thirteen fields to null, so the holder keeps no
 * reference to the row's views once released.
 */
package com.welribex.bclient.activity.oftenorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.view.AutoFlowLayout;

/**
 * Assigns the holder's package-visible fields directly, so renaming a field in ViewLinerViewHolder
 * requires the same change here, and the generic bound lets subclasses of that holder be bound
 * too.
 */
public class OftenOrderAdapter$ViewLinerViewHolder$$ViewBinder<T extends OftenOrderAdapter.ViewLinerViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted field text names the
   * missing view in that failure; the holder's constructor calls ButterKnife.bind, which leads
   * here before any row is bound to data.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.imgSearchlinearPic = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.img_searchlinear_pic, "field 'imgSearchlinearPic'"), R.id.img_searchlinear_pic, "field 'imgSearchlinearPic'");
    target.tvSearchlinearName = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_searchlinear_name, "field 'tvSearchlinearName'"), R.id.tv_searchlinear_name, "field 'tvSearchlinearName'");
    target.tvSearchlinearType = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_searchlinear_type, "field 'tvSearchlinearType'"), R.id.tv_searchlinear_type, "field 'tvSearchlinearType'");
    target.tvSearchlinearFormat = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_searchlinear_format, "field 'tvSearchlinearFormat'"), R.id.tv_searchlinear_format, "field 'tvSearchlinearFormat'");
    target.tvSearchlinearPrice = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_searchlinear_price, "field 'tvSearchlinearPrice'"), R.id.tv_searchlinear_price, "field 'tvSearchlinearPrice'");
    // The dashline field is a plain View, so it needs no castView step.
    target.viewSearchlinearDashline = (View) finder.findRequiredView(source, R.id.view_searchlinear_dashline, "field 'viewSearchlinearDashline'");
    target.rlSearchlinearPromotion = finder.<RelativeLayout>castView((View) finder.findRequiredView(source, R.id.rl_searchlinear_promotion, "field 'rlSearchlinearPromotion'"), R.id.rl_searchlinear_promotion, "field 'rlSearchlinearPromotion'");
    // The resource id is spelled flowlayot while the field is flowlayoutSearchlinear; both
    // spellings must stay as they are to match the layout and the holder.
    target.flowlayoutSearchlinear = finder.<AutoFlowLayout>castView((View) finder.findRequiredView(source, R.id.flowlayot_searchlinear, "field 'flowlayoutSearchlinear'"), R.id.flowlayot_searchlinear, "field 'flowlayoutSearchlinear'");
    target.tvSearchlinearStock = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_searchlinear_stock, "field 'tvSearchlinearStock'"), R.id.tv_searchlinear_stock, "field 'tvSearchlinearStock'");
    target.imgSearchlinearDel = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.img_searchlinear_del, "field 'imgSearchlinearDel'"), R.id.img_searchlinear_del, "field 'imgSearchlinearDel'");
    target.imgSearchlinearAdd = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.img_searchlinear_add, "field 'imgSearchlinearAdd'"), R.id.img_searchlinear_add, "field 'imgSearchlinearAdd'");
    target.tvSearchlinearNum = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_searchlinear_num, "field 'tvSearchlinearNum'"), R.id.tv_searchlinear_num, "field 'tvSearchlinearNum'");
    // This id has a capital L, unlike the other ids in this row.
    target.imgSearchLinearBack = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.img_searchLinear_back, "field 'imgSearchLinearBack'"), R.id.img_searchLinear_back, "field 'imgSearchLinearBack'");
  }

  /**
   * Must cover every field set in bind, so adding a bound view means adding a line to both
   * methods.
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
