/*
 * Wires the five header views of VendorCateGoryActivity into its fields and routes four of their
 * clicks to its single onClick method, for the ButterKnife binding library. bind looks each view
 * up by id with findRequiredView and casts it into the matching target field. Except for the
 * message-count text, each view also gets a debouncing click listener that forwards to
 * target.onClick. unbind nulls the same five fields so the activity no longer holds its views.
 */
package com.welribex.bclient.activity.category.categorywithvendorcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class VendorCateGoryActivity$$ViewBinder<T extends com.welribex.bclient.activity.category.categorywithvendorcode.VendorCateGoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source layout, so every listed id must
    // exist in the activity's content view; the string only names the field and method in that
    // error.
    view = finder.findRequiredView(source, R.id.iv_category_headtitle_back, "field 'mIvCategoryHeadtitleBack' and method 'onClick'");
    target.mIvCategoryHeadtitleBack = finder.castView(view, R.id.iv_category_headtitle_back, "field 'mIvCategoryHeadtitleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_category_headtitle_search, "field 'mIvCategoryHeadtitleSearch' and method 'onClick'");
    target.mIvCategoryHeadtitleSearch = finder.castView(view, R.id.iv_category_headtitle_search, "field 'mIvCategoryHeadtitleSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_category_headtitle_scan, "field 'mIvCategoryHeadtitleScan' and method 'onClick'");
    target.mIvCategoryHeadtitleScan = finder.castView(view, R.id.iv_category_headtitle_scan, "field 'mIvCategoryHeadtitleScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The message count is bound only as a field; it gets no click listener.
    view = finder.findRequiredView(source, R.id.tv_message_count, "field 'mTvMessageCount'");
    target.mTvMessageCount = finder.castView(view, R.id.tv_message_count, "field 'mTvMessageCount'");
    view = finder.findRequiredView(source, R.id.rl_category_cart, "field 'mRlCategoryCart' and method 'onClick'");
    target.mRlCategoryCart = finder.castView(view, R.id.rl_category_cart, "field 'mRlCategoryCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvCategoryHeadtitleBack = null;
    target.mIvCategoryHeadtitleSearch = null;
    target.mIvCategoryHeadtitleScan = null;
    target.mTvMessageCount = null;
    target.mRlCategoryCart = null;
  }
}
