/*
 * Looks up the required marquee_view in the holder's layout and casts it into the holder's
 * marqueeView field on bind; unbind sets that field back to null so the holder drops the view
 * reference.
 */
package com.welribex.bclient.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class MarqueeAdapter$RecyclerViewItemHolder$$ViewBinder<T extends MarqueeAdapter.RecyclerViewItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.marquee_view, "field 'marqueeView'");
    target.marqueeView = finder.castView(view, R.id.marquee_view, "field 'marqueeView'");
  }

  @Override public void unbind(T target) {
    target.marqueeView = null;
  }
}
