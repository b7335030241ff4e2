/*
 * Copies the fragment's two views into its fields by layout id when bound, and nulls both fields
 * when unbound.
 */
package com.welribex.bclient.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class OrderListDataFragment$$ViewBinder<T extends OrderListDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required, so a layout lacking the id fails here.
    view = finder.findRequiredView(source, R.id.fr_order_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fr_order_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.fr_order_list_null, "field 'mOrderListNull'");
    target.mOrderListNull = finder.castView(view, R.id.fr_order_list_null, "field 'mOrderListNull'");
  }

  @Override
  public void unbind(T target) {
    // The fragment tests these nulled fields to drop network answers that arrive after its view is
    // gone.
    target.mRecyclerView = null;
    target.mOrderListNull = null;
  }
}
