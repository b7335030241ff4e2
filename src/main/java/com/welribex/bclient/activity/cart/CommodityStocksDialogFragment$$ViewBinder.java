/*
 * Copies the list and confirm button out of the given source into the target fragment's mList and
 * mConfirm, failing through findRequiredView when either id is missing, and unbind sets both
 * fields back to null so the fragment drops its view references.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CommodityStocksDialogFragment$$ViewBinder<T extends CommodityStocksDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_goods, "field 'mList'");
    target.mList = (ExpandableListView) finder.castView(view, R.id.list_goods, "field 'mList'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'");
    target.mConfirm = (Button) finder.castView(view, R.id.confirm, "field 'mConfirm'");
  }

  @Override
  public void unbind(T target) {
    target.mList = null;
    target.mConfirm = null;
  }
}
