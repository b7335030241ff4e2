/*
 * Binds the fragment's order list and empty-state layout from the inflated view by resource id,
 * failing if either view is missing, and clears both fields on unbind.
 */
package com.welribex.bclient.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class OrderListWaitFragment$$ViewBinder<T extends OrderListWaitFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fr_order_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fr_order_recycler_view, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.fr_order_list_null, "field 'mOrderListNull'");
    target.mOrderListNull = finder.castView(view, R.id.fr_order_list_null, "field 'mOrderListNull'");
  }

  /**
   * Called through ButterKnife.unbind in the fragment's onDestroyView, so both fields stay null
   * until the next bind.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mOrderListNull = null;
  }
}
