/*
 * Connects CategoryFragmentNew's layout to its fields. bind looks up each view by id in source,
 * casts it to the field's type and stores it on the target. For the photo, search and checkbar
 * views it also installs a click listener that forwards to target.onClick. unbind clears every
 * field that bind set, so it belongs after bind, once the view hierarchy is being dropped.
 */
package com.welribex.bclient.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class CategoryFragmentNew$$ViewBinder<T extends CategoryFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports when the lookup fails, so a layout
    // missing this id fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.fg_category_iv_photo, "field 'mIvPhoto' and method 'onClick'");
    target.mIvPhoto = finder.castView(view, R.id.fg_category_iv_photo, "field 'mIvPhoto'");
    // The debouncing listener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fg_category_iv_search, "field 'mIvSearch' and method 'onClick'");
    target.mIvSearch = finder.castView(view, R.id.fg_category_iv_search, "field 'mIvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRvTopCategory = finder.castView(finder.findRequiredView(source, R.id.fg_rv_category, "field 'mRvTopCategory'"), R.id.fg_rv_category, "field 'mRvTopCategory'");
    target.mRvChildCategory = finder.castView(finder.findRequiredView(source, R.id.fg_rv_category_detail, "field 'mRvChildCategory'"), R.id.fg_rv_category_detail, "field 'mRvChildCategory'");
    target.mCheckbarCategory = finder.castView(finder.findRequiredView(source, R.id.checkbar_category, "field 'mCheckbarCategory'"), R.id.checkbar_category, "field 'mCheckbarCategory'");
    target.mCheckbarBrand = finder.castView(finder.findRequiredView(source, R.id.checkbar_brand, "field 'mCheckbarBrand'"), R.id.checkbar_brand, "field 'mCheckbarBrand'");
    view = finder.findRequiredView(source, R.id.checkbar, "field 'mCheckbar' and method 'onClick'");
    target.mCheckbar = finder.castView(view, R.id.checkbar, "field 'mCheckbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressActivity = finder.castView(finder.findRequiredView(source, R.id.fg_category_progressActivity, "field 'mProgressActivity'"), R.id.fg_category_progressActivity, "field 'mProgressActivity'");
    // Stored as a plain View, so no cast step is needed.
    target.mEmptyView = finder.findRequiredView(source, R.id.fg_rv_category_empty, "field 'mEmptyView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling these releases the old views while the fragment lives on, and any later use of them
    // sees null.
    target.mIvPhoto = null;
    target.mIvSearch = null;
    target.mRvTopCategory = null;
    target.mRvChildCategory = null;
    target.mCheckbarCategory = null;
    target.mCheckbarBrand = null;
    target.mCheckbar = null;
    target.mProgressActivity = null;
    target.mEmptyView = null;
  }
}
