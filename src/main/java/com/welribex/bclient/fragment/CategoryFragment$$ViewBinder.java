/*
 * Binds the views of a CategoryFragment layout to the fragment's fields and sends clicks to its
 * onClick. bind looks up each required view by id from the source, casts it to the field's type
 * and stores it on the target. It also attaches a debouncing click listener to the photo icon, the
 * search icon and the checkbar. unbind clears every field that bind set.
 */
package com.welribex.bclient.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;
import com.welribex.bclient.view.EmptyRecyclerView;
import com.vlonjatg.progressactivity.ProgressActivity;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the id is absent from the source, and its string names the
   * field and method for that error message. The same local view is reused for each lookup, so
   * each listener is attached to the view just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fg_category_iv_photo, "field 'mIvPhoto' and method 'onClick'");
    target.mIvPhoto = (ImageView) finder.castView(view, R.id.fg_category_iv_photo, "field 'mIvPhoto'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, then passes the view
    // to the fragment's onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fg_category_iv_search, "field 'mIvSearch' and method 'onClick'");
    target.mIvSearch = (ImageView) finder.castView(view, R.id.fg_category_iv_search, "field 'mIvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fg_rv_category, "field 'mRvTopCategory'");
    target.mRvTopCategory = (RecyclerView) finder.castView(view, R.id.fg_rv_category, "field 'mRvTopCategory'");
    view = (View) finder.findRequiredView(source, R.id.fg_rv_category_detail, "field 'mRvChildCategory'");
    target.mRvChildCategory = (EmptyRecyclerView) finder.castView(view, R.id.fg_rv_category_detail, "field 'mRvChildCategory'");
    view = (View) finder.findRequiredView(source, R.id.checkbar_category, "field 'mCheckbarCategory'");
    target.mCheckbarCategory = (Button) finder.castView(view, R.id.checkbar_category, "field 'mCheckbarCategory'");
    view = (View) finder.findRequiredView(source, R.id.checkbar_brand, "field 'mCheckbarBrand'");
    target.mCheckbarBrand = (Button) finder.castView(view, R.id.checkbar_brand, "field 'mCheckbarBrand'");
    view = (View) finder.findRequiredView(source, R.id.checkbar, "field 'mCheckbar' and method 'onClick'");
    target.mCheckbar = (LinearLayout) finder.castView(view, R.id.checkbar, "field 'mCheckbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fg_category_progressActivity, "field 'mProgressActivity'");
    target.mProgressActivity = (ProgressActivity) finder.castView(view, R.id.fg_category_progressActivity, "field 'mProgressActivity'");
    view = (View) finder.findRequiredView(source, R.id.fg_rv_category_empty, "field 'mEmptyView'");
    // The empty view keeps the plain View type, so no cast is needed.
    target.mEmptyView = view;
  }

  /**
   * Nulls every field that bind set, so the fragment holds no views once its view is gone. The
   * click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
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
