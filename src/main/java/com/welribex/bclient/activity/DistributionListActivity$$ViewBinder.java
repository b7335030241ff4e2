/*
 * Connects DistributionListActivity to its layout: bind looks up each view by resource id through
 * the Finder, casts it into the matching field of the target, and wires the three tab headers to
 * the activity's checked, uncheck and refuse methods. unbind clears the same eight fields, after
 * which the activity's null checks on mContainer keep late tab clicks from switching pages.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class DistributionListActivity$$ViewBinder<T extends com.welribex.bclient.activity.DistributionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error; each view is fetched first and then cast to the field's type.
    view = finder.findRequiredView(source, R.id.ac_dis_list_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.ac_dis_list_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.ac_dis_list_checked, "field 'mChecked' and method 'checked'");
    target.mChecked = finder.castView(view, R.id.ac_dis_list_checked, "field 'mChecked'");
    // The debouncing listener forwards the click to the activity method named in the description,
    // dropping a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.checked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_dis_list_uncheck, "field 'mUncheck' and method 'uncheck'");
    target.mUncheck = finder.castView(view, R.id.ac_dis_list_uncheck, "field 'mUncheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.uncheck(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_dis_list_refuse, "field 'mRefuse' and method 'refuse'");
    target.mRefuse = finder.castView(view, R.id.ac_dis_list_refuse, "field 'mRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.refuse(clickedView);
      }
    });
    // The title-bar views only get bound here; the activity sets their text and click listeners
    // itself in initTitleBar.
    view = finder.findRequiredView(source, R.id.ac_dis_list_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.ac_dis_list_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.title_left_bt, "field 'vLeftBt'");
    target.vLeftBt = finder.castView(view, R.id.title_left_bt, "field 'vLeftBt'");
    view = finder.findRequiredView(source, R.id.title_right_bt, "field 'vRightBt'");
    target.vRightBt = finder.castView(view, R.id.title_right_bt, "field 'vRightBt'");
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'vTitle'");
    target.vTitle = finder.castView(view, R.id.title_text_tv, "field 'vTitle'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to their views.
    target.mIndicator = null;
    target.mChecked = null;
    target.mUncheck = null;
    target.mRefuse = null;
    target.mContainer = null;
    target.vLeftBt = null;
    target.vRightBt = null;
    target.vTitle = null;
  }
}
