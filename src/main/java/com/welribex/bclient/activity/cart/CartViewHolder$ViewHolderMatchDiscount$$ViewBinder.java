/*
 * Binds the match-discount row. The goods binder supplies the base and goods views, and this
 * binder adds the header layout, action alert, goods layout and must-buy label. The ids
 * layout_head and action_alert are also bound by the limited-time binder, but the two are separate
 * branches under the goods binder and share no code. unbind clears the inherited fields first,
 * then these four.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CartViewHolder$ViewHolderMatchDiscount$$ViewBinder<T extends CartViewHolder.ViewHolderMatchDiscount> extends CartViewHolder$ViewHolderGoods$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.layout_head, "field 'actionHead'");
    target.actionHead = finder.castView(view, R.id.layout_head, "field 'actionHead'");
    view = finder.findRequiredView(source, R.id.action_alert, "field 'actionAlert'");
    target.actionAlert = finder.castView(view, R.id.action_alert, "field 'actionAlert'");
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.castView(view, R.id.layout_goods, "field 'layoutGoods'");
    // iv_must_buy_label is required, so every layout bound as ViewHolderMatchDiscount must contain
    // it.
    view = finder.findRequiredView(source, R.id.iv_must_buy_label, "field 'mustBuyLabel'");
    target.mustBuyLabel = finder.castView(view, R.id.iv_must_buy_label, "field 'mustBuyLabel'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.actionHead = null;
    target.actionAlert = null;
    target.layoutGoods = null;
    target.mustBuyLabel = null;
  }
}
