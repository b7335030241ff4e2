/*
 * Binds the card-list RecyclerView into the activity's field and routes taps on the title bar's
 * left button, through a debouncing listener, to onClick. The finder fails if either view is
 * absent. unbind clears only mRecycleview.
 */
package com.welribex.bclient.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class CardChooseActivity$$ViewBinder<T extends CardChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_card_choose_recycleview, "field 'mRecycleview'");
    target.mRecycleview = finder.castView(view, R.id.ac_card_choose_recycleview, "field 'mRecycleview'");
    // The title button is looked up only to attach its listener; no field holds it.
    view = finder.findRequiredView(source, R.id.title_left_bt, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick();
          }
        });
  }

  @Override public void unbind(T target) {
    target.mRecycleview = null;
  }
}
