/*
 * Binds the commodity list screen's back button and expandable list into CommodityListActivity,
 * and clears both on unbind.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CommodityListActivity$$ViewBinder<T extends CommodityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both views are required: the activity's layout must define back and list, or
    // ButterKnife.bind(this) in onCreate fails.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mList = null;
  }
}
