/*
 * Binds the fragment's list view and empty-state layout by id from the given source, and clears
 * both again on unbind. Bind must run before the fragment uses either field.
 */
package com.welribex.bclient.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class OrderCommentFragment$$ViewBinder<T extends OrderCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so a layout lacking either view stops binding
    // here.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.order_list_null, "field 'OrderListNull'");
    target.OrderListNull = finder.castView(view, R.id.order_list_null, "field 'OrderListNull'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.OrderListNull = null;
  }
}
