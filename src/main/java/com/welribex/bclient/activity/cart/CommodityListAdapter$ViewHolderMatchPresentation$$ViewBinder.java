/*
 * Binds the match-presentation row holder. After the shared goods fields, it binds the activity
 * head, the alert text, the goods layout and the gift list. The gift list is bound under the
 * presentations id into the linearListView field. Unbind clears all of these after the parent has
 * cleared the shared ones.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.welribex.bclient.R;

public class CommodityListAdapter$ViewHolderMatchPresentation$$ViewBinder<T extends CommodityListAdapter.ViewHolderMatchPresentation> extends CommodityListAdapter$ViewHolderGoods$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.layout_head, "field 'actionHead'");
    target.actionHead = finder.castView(view, R.id.layout_head, "field 'actionHead'");
    view = finder.findRequiredView(source, R.id.action_alert, "field 'actionAlert'");
    target.actionAlert = finder.castView(view, R.id.action_alert, "field 'actionAlert'");
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.castView(view, R.id.layout_goods, "field 'layoutGoods'");
    // The presentations id fills linearListView; the adapter later gives this list its own gift
    // adapter.
    view = finder.findRequiredView(source, R.id.presentations, "field 'linearListView'");
    target.linearListView = finder.castView(view, R.id.presentations, "field 'linearListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.actionHead = null;
    target.actionAlert = null;
    target.layoutGoods = null;
    target.linearListView = null;
  }
}
