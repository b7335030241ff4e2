/*
 * Connects the views of one goods-row layout to the fields of IndexNewAdapter.ViewGrideViewHolder.
 * bind looks up each of ten ids in the source view and stores the cast view in the matching holder
 * field, and unbind clears those same ten fields. ButterKnife.bind in the holder's constructor is
 * what calls bind. The fields stay null until it runs, so the constructor can only use them after
 * that call.
 */
package com.welribex.bclient.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.view.AutoFlowLayout;

public class IndexNewAdapter$ViewGrideViewHolder$$ViewBinder<T extends IndexNewAdapter.ViewGrideViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, and castView throws when the
    // view is not the field's declared type. The quoted field name is what appears in that error.
    // Each lookup is independent, so their order does not matter.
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
   * Nulls every field that bind set, so the holder stops referencing the row's views. Any use of
   * those fields after this needs a new bind.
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
