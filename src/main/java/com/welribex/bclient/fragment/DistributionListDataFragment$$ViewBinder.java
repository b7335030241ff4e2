/*
 * Wires the fragment's list view, empty-state container and empty-state text to its fields from
 * the inflated layout, and clears them again. bind uses findRequiredView, so it fails if any of
 * the three ids is absent. unbind nulls all three, which is the state the fragment's
 * showListOrEmpty checks before touching the views.
 */
package com.welribex.bclient.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class DistributionListDataFragment$$ViewBinder<T extends DistributionListDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fr_dis_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fr_dis_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.fr_dis_list_null, "field 'mDisListNull'");
    target.mDisListNull = finder.castView(view, R.id.fr_dis_list_null, "field 'mDisListNull'");
    view = finder.findRequiredView(source, R.id.fr_dis_null_image, "field 'vNullTv'");
    target.vNullTv = finder.castView(view, R.id.fr_dis_null_image, "field 'vNullTv'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mDisListNull = null;
    target.vNullTv = null;
  }
}
