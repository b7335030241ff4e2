/*
 * Binds the address list screen's views to the fields of an AddressListActivity and sends clicks
 * on its two title buttons to the activity's onClick. bind looks up each view by resource ID in
 * the given source, casts it to the field's type and stores it. unbind clears the same six fields.
 * bind must run before the activity touches any of these fields, and after unbind they are null
 * again.
 */
package com.welribex.bclient.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the ID is absent, so a layout
    // missing any of these views stops binding at that point rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView_rv'");
    target.recyclerView_rv = finder.castView(view, R.id.recyclerview, "field 'recyclerView_rv'");
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.layout_nodata, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.ac_address_title_left_bt, "field 'mLeftButton_bt' and method 'onClick'");
    target.mLeftButton_bt = finder.castView(view, R.id.ac_address_title_left_bt, "field 'mLeftButton_bt'");
    // Both title buttons share one onClick target, which tells them apart by view ID; the
    // debouncing listener drops a repeat click that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_address_title_right_bt, "field 'mRightButton_bt' and method 'onClick'");
    target.mRightButton_bt = finder.castView(view, R.id.ac_address_title_right_bt, "field 'mRightButton_bt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_address_title_text_tv, "field 'mTitileCenter_tv'");
    target.mTitileCenter_tv = finder.castView(view, R.id.ac_address_title_text_tv, "field 'mTitileCenter_tv'");
    view = finder.findRequiredView(source, R.id.no_data_text_tv, "field 'mNoDataText_tv'");
    target.mNoDataText_tv = finder.castView(view, R.id.no_data_text_tv, "field 'mNoDataText_tv'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.recyclerView_rv = null;
    target.noDataLayout = null;
    target.mLeftButton_bt = null;
    target.mRightButton_bt = null;
    target.mTitileCenter_tv = null;
    target.mNoDataText_tv = null;
  }
}
