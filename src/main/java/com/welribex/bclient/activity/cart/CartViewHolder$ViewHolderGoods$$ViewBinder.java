/*
 * Binds the ordinary goods row by extending the base binder with five views: search type, stock
 * count and the del, num and add quantity controls. The limited-time, match-discount,
 * match-presentation and single-presentation binders all extend this one, so any view added here
 * becomes required in each of their layouts.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CartViewHolder$ViewHolderGoods$$ViewBinder<T extends CartViewHolder.ViewHolderGoods> extends CartViewHolder$ViewHolderBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Runs first so the shared base views are set before these five.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_type, "field 'searchType'");
    target.searchType = finder.castView(view, R.id.search_type, "field 'searchType'");
    view = finder.findRequiredView(source, R.id.repertory_count, "field 'repertoryCount'");
    target.repertoryCount = finder.castView(view, R.id.repertory_count, "field 'repertoryCount'");
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = finder.castView(view, R.id.del, "field 'del'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.searchType = null;
    target.repertoryCount = null;
    target.del = null;
    target.num = null;
    target.add = null;
  }
}
