/*
 * Connects CategoryFragment's view fields and click handlers to views inside a given source,
 * looking each id up through ButterKnife's Finder. bind finds seven views, casts them into the
 * target's fields, and puts click listeners on the search and scan icons that call onClickSearch
 * and onClickScan. unbind sets those seven fields back to null. bind must therefore run before the
 * fields are used, and they are null again after unbind.
 */
package com.welribex.bclient.activity.category;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found in source,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.ll_searchbody_category, "field 'mTitleSearch'");
    // castView casts to the declared field type, so an id whose view has a different class fails
    // at this point.
    target.mTitleSearch = finder.castView(view, R.id.ll_searchbody_category, "field 'mTitleSearch'");
    view = finder.findRequiredView(source, R.id.iv_category_hintnogoods, "field 'mImgViewNoDataHint'");
    target.mImgViewNoDataHint = finder.castView(view, R.id.iv_category_hintnogoods, "field 'mImgViewNoDataHint'");
    view = finder.findRequiredView(source, R.id.rl_category_body, "field 'mViewCategoryBody'");
    target.mViewCategoryBody = finder.castView(view, R.id.rl_category_body, "field 'mViewCategoryBody'");
    view = finder.findRequiredView(source, R.id.fl_category_right, "field 'mVgRightCommon'");
    target.mVgRightCommon = finder.castView(view, R.id.fl_category_right, "field 'mVgRightCommon'");
    view = finder.findRequiredView(source, R.id.fl_category_right_hot, "field 'mVgRightHot'");
    target.mVgRightHot = finder.castView(view, R.id.fl_category_right_hot, "field 'mVgRightHot'");
    view = finder.findRequiredView(source, R.id.fl_category_right_allbrand, "field 'mVgRightAllBrand'");
    target.mVgRightAllBrand = finder.castView(view, R.id.fl_category_right_allbrand, "field 'mVgRightAllBrand'");
    view = finder.findRequiredView(source, R.id.fl_category_right_supplier, "field 'mVgRightAllSupplier'");
    target.mVgRightAllSupplier = finder.castView(view, R.id.fl_category_right_supplier, "field 'mVgRightAllSupplier'");
    view = finder.findRequiredView(source, R.id.iv_category_headtitle_search, "method 'onClickSearch'");
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_category_headtitle_scan, "method 'onClickScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScan();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners set in bind stay on their views.
    target.mTitleSearch = null;
    target.mImgViewNoDataHint = null;
    target.mViewCategoryBody = null;
    target.mVgRightCommon = null;
    target.mVgRightHot = null;
    target.mVgRightAllBrand = null;
    target.mVgRightAllSupplier = null;
  }
}
