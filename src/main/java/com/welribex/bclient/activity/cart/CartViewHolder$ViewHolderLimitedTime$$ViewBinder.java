/*
 * Binds the limited-time row on top of the goods binder, which itself builds on the base binder.
 * One bind therefore sets 7 + 5 + 3 = 15 fields, the extras being the action alert, the old price
 * and the header layout. unbind clears the fields in the same chain order.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CartViewHolder$ViewHolderLimitedTime$$ViewBinder<T extends CartViewHolder.ViewHolderLimitedTime> extends CartViewHolder$ViewHolderGoods$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The lookups here run in a different order from the field declarations in
    // ViewHolderLimitedTime; each lookup is independent, so the order has no effect.
    view = finder.findRequiredView(source, R.id.action_alert, "field 'actionAlert'");
    target.actionAlert = finder.castView(view, R.id.action_alert, "field 'actionAlert'");
    view = finder.findRequiredView(source, R.id.old_price, "field 'oldPrice'");
    target.oldPrice = finder.castView(view, R.id.old_price, "field 'oldPrice'");
    view = finder.findRequiredView(source, R.id.layout_head, "field 'actionHead'");
    target.actionHead = finder.castView(view, R.id.layout_head, "field 'actionHead'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.actionAlert = null;
    target.oldPrice = null;
    target.actionHead = null;
  }
}
