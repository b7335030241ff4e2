/*
 * Binds the match-discount row holder. The parent binder fills the shared goods fields first, and
 * then this binder adds the activity head, the alert text and the goods layout. The adapter
 * switches between the head and the goods layout, depending on whether the row is the group
 * header.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.welribex.bclient.R;

public class CommodityListAdapter$ViewHolderMatchDiscount$$ViewBinder<T extends CommodityListAdapter.ViewHolderMatchDiscount> extends CommodityListAdapter$ViewHolderGoods$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // These ids are required in the match-discount layout on top of the eight shared ones.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.layout_head, "field 'actionHead'");
    target.actionHead = finder.castView(view, R.id.layout_head, "field 'actionHead'");
    view = finder.findRequiredView(source, R.id.action_alert, "field 'actionAlert'");
    target.actionAlert = finder.castView(view, R.id.action_alert, "field 'actionAlert'");
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.castView(view, R.id.layout_goods, "field 'layoutGoods'");
  }

  @Override public void unbind(T target) {
    // The parent clears the shared fields, and then the three added here are cleared.
    super.unbind(target);

    target.actionHead = null;
    target.actionAlert = null;
    target.layoutGoods = null;
  }
}
