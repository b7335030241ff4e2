/*
 * Attaches the ten widgets of a grid search-result cell to a ResultAdapter.ViewGrideViewHolder,
 * and detaches them again. bind looks up each view by its resource id inside source, casts it to
 * the field's declared type and stores it on the target. unbind sets the same ten fields back to
 * null. The grid holder's constructor calls ButterKnife.bind, which runs bind, so every field is
 * filled before onBindViewHolder uses it.
 */
package com.welribex.bclient.activity.searchresult;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class ResultAdapter$ViewGrideViewHolder$$ViewBinder<T extends ResultAdapter.ViewGrideViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is not found under source, and castView throws if the
   * view is not of the field's type. The quoted field description goes into that error message. So
   * a layout that lacks any of these ten ids fails as soon as the holder is built, not later while
   * a row is being filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_searchgrid_pic, "field 'imgSearchgridPic'");
    target.imgSearchgridPic = finder.castView(view, R.id.img_searchgrid_pic, "field 'imgSearchgridPic'");
    view = finder.findRequiredView(source, R.id.tv_searchgrid_name, "field 'tvSearchgridName'");
    target.tvSearchgridName = finder.castView(view, R.id.tv_searchgrid_name, "field 'tvSearchgridName'");
    view = finder.findRequiredView(source, R.id.tv_searchgrid_type, "field 'tvSearchgridType'");
    target.tvSearchgridType = finder.castView(view, R.id.tv_searchgrid_type, "field 'tvSearchgridType'");
    view = finder.findRequiredView(source, R.id.img_searchgrid_backstore, "field 'img_searchgrid_backstore'");
    target.img_searchgrid_backstore = finder.castView(view, R.id.img_searchgrid_backstore, "field 'img_searchgrid_backstore'");
    view = finder.findRequiredView(source, R.id.tv_searchgrid_format, "field 'tvSearchgridFormat'");
    target.tvSearchgridFormat = finder.castView(view, R.id.tv_searchgrid_format, "field 'tvSearchgridFormat'");
    view = finder.findRequiredView(source, R.id.flowlayot_searchgrid, "field 'flowlayotSearchGrid'");
    target.flowlayotSearchGrid = finder.castView(view, R.id.flowlayot_searchgrid, "field 'flowlayotSearchGrid'");
    view = finder.findRequiredView(source, R.id.tv_searchgrid_price, "field 'tvSearchgridPrice'");
    target.tvSearchgridPrice = finder.castView(view, R.id.tv_searchgrid_price, "field 'tvSearchgridPrice'");
    view = finder.findRequiredView(source, R.id.img_searchgrid_del, "field 'imgSearchgridDel'");
    target.imgSearchgridDel = finder.castView(view, R.id.img_searchgrid_del, "field 'imgSearchgridDel'");
    view = finder.findRequiredView(source, R.id.tv_searchgrid_num, "field 'tvSearchgridNum'");
    target.tvSearchgridNum = finder.castView(view, R.id.tv_searchgrid_num, "field 'tvSearchgridNum'");
    view = finder.findRequiredView(source, R.id.img_searchgrid_add, "field 'imgSearchgridAdd'");
    target.imgSearchgridAdd = finder.castView(view, R.id.img_searchgrid_add, "field 'imgSearchgridAdd'");
  }

  /**
   * Clears the same fields that bind set, in the same order. Afterwards the holder's widget fields
   * are null, so any use of them before another bind throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.imgSearchgridPic = null;
    target.tvSearchgridName = null;
    target.tvSearchgridType = null;
    target.img_searchgrid_backstore = null;
    target.tvSearchgridFormat = null;
    target.flowlayotSearchGrid = null;
    target.tvSearchgridPrice = null;
    target.imgSearchgridDel = null;
    target.tvSearchgridNum = null;
    target.imgSearchgridAdd = null;
  }
}
