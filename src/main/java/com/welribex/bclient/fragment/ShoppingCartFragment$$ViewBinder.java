/*
 * Connects the cart fragment's view fields to the views of its inflated layout, and wires four of
 * those views to the fragment's handler methods. bind runs once per created view: for each id it
 * looks the view up, casts it into the matching fragment field and, where a handler exists,
 * attaches a listener that calls straight back into the fragment. unbind is the counterpart run
 * when the view is destroyed; it clears the fields but leaves the listeners on the views. The
 * fragment must not touch these fields before bind or after unbind.
 */
package com.welribex.bclient.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

/**
 * Generic over T so the same binder serves ShoppingCartFragment and any subclass; it writes the
 * fields directly, so they must stay visible within this package.
 */
public class ShoppingCartFragment$$ViewBinder<T extends ShoppingCartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error that findRequiredView raises when the id is
    // absent from the layout, so every id bound here must exist in the cart layout.
    view = finder.findRequiredView(source, R.id.chkAll, "field 'chkAll' and method 'onCheckedAll'");
    // castView casts the found view to the declared type of the target field; a layout view of
    // another type fails here.
    target.chkAll = finder.castView(view, R.id.chkAll, "field 'chkAll'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onCheckedAll(button, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClickSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // The debouncing listener drops a second click that arrives before it re-enables itself on the
    // main thread, so a double tap reaches onClickSubmit once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickSubmit(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btnDel, "field 'btnDel' and method 'onClickDel'");
    target.btnDel = finder.castView(view, R.id.btnDel, "field 'btnDel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickDel(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.rvSubBar, "field 'rvSubBar'");
    target.rvSubBar = finder.castView(view, R.id.rvSubBar, "field 'rvSubBar'");
    view = finder.findRequiredView(source, R.id.lvNoData, "field 'lvNoData'");
    target.lvNoData = finder.castView(view, R.id.lvNoData, "field 'lvNoData'");
    view = finder.findRequiredView(source, R.id.exListView, "field 'exListView'");
    target.exListView = finder.castView(view, R.id.exListView, "field 'exListView'");
    view = finder.findRequiredView(source, R.id.fr_shoppingcart_no_data_tv, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.fr_shoppingcart_no_data_tv, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.title_message_fl, "field 'flMessage'");
    target.flMessage = finder.castView(view, R.id.title_message_fl, "field 'flMessage'");
    view = finder.findRequiredView(source, R.id.title_message_num, "field 'tvMsgNum'");
    target.tvMsgNum = finder.castView(view, R.id.title_message_num, "field 'tvMsgNum'");
    view = finder.findRequiredView(source, R.id.title_left_bt, "field 'titleLeftBt' and method 'onViewClicked'");
    target.titleLeftBt = finder.castView(view, R.id.title_left_bt, "field 'titleLeftBt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // onViewClicked takes no arguments, so the clicked view is not passed on.
          target.onViewClicked();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views, which hold a reference
   * to target until the views are released.
   */
  @Override public void unbind(T target) {
    target.chkAll = null;
    target.btnSubmit = null;
    target.btnDel = null;
    target.tvPrice = null;
    target.rvSubBar = null;
    target.lvNoData = null;
    target.exListView = null;
    target.mTvTip = null;
    target.flMessage = null;
    target.tvMsgNum = null;
    target.titleLeftBt = null;
  }
}
