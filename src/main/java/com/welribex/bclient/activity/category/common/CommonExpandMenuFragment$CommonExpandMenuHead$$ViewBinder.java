/*
 * Finds the four header views of CommonExpandMenuHead by id in the given source and stores them in
 * its fields. It also wires clicks on the kind and brand tabs to onClickTvKind and onClickTvBrand.
 * Each lookup is required, so bind fails with the quoted description if the header layout lacks
 * one of the ids. Unbind nulls all four fields but leaves the click listeners set on the views.
 */
package com.welribex.bclient.activity.category.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.category.NestScrollRecycleView;

public class CommonExpandMenuFragment$CommonExpandMenuHead$$ViewBinder<T extends CommonExpandMenuFragment.CommonExpandMenuHead> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_category_common_brandhint, "field 'mTvHintBrand'");
    target.mTvHintBrand = finder.castView(view, R.id.tv_category_common_brandhint, "field 'mTvHintBrand'");
    view = finder.findRequiredView(source, R.id.tv_category_common_kind, "field 'mTvkind' and method 'onClickTvKind'");
    target.mTvkind = finder.castView(view, R.id.tv_category_common_kind, "field 'mTvkind'");
    // DebouncingOnClickListener ignores further clicks until the next frame after one is handled,
    // so a fast double tap on the tab runs onClickTvKind once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvKind();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category_common_brand, "field 'mTvCategory' and method 'onClickTvBrand'");
    target.mTvCategory = finder.castView(view, R.id.tv_category_common_brand, "field 'mTvCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvBrand();
      }
    });
    // This grid's field has no click handler here; its item clicks are wired by the header's own
    // adapter.
    view = finder.findRequiredView(source, R.id.ry_category_goodshead, "field 'mNestRecycleView'");
    target.mNestRecycleView = finder.castView(view, R.id.ry_category_goodshead, "field 'mNestRecycleView'");
  }

  @Override
  public void unbind(T target) {
    target.mTvHintBrand = null;
    target.mTvkind = null;
    target.mTvCategory = null;
    target.mNestRecycleView = null;
  }
}
