/*
 * Connects the flash-sale screen's layout views to the fields and click handlers of
 * FlashSaleActivity. bind looks up each view by resource id, casts it to the field's declared type
 * and stores it on the target. It gives the three day rows, the back button and the cart button
 * click listeners that call back into the activity. unbind clears the same fields afterwards. bind
 * must run after the activity's layout is in place, because every lookup is required and fails on
 * a missing id.
 */
package com.welribex.bclient.activity.promotions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;
import com.welribex.bclient.view.CustomerTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * ButterKnife ViewBinder for FlashSaleActivity, typed on T so it also serves subclasses; it writes
 * package-visible fields of the target directly, so those fields must stay non-private.
 */
public class FlashSaleActivity$$ViewBinder<T extends FlashSaleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Walks the bound ids in a fixed order and reuses one local view variable for each lookup; an
   * exception thrown by any lookup stops the remaining bindings.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description names
    // the field in that error; castView likewise reports a view whose class does not match the
    // field type.
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'");
    target.titleTextTv = (TextView) finder.castView(view, R.id.title_text_tv, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.tablayout_timeperiod, "field 'tablayoutTimeperiod'");
    target.tablayoutTimeperiod = (CustomerTabLayout) finder.castView(view, R.id.tablayout_timeperiod, "field 'tablayoutTimeperiod'");
    view = finder.findRequiredView(source, R.id.ry_flashsale, "field 'ryFlashsale'");
    target.ryFlashsale = (RecyclerView) finder.castView(view, R.id.ry_flashsale, "field 'ryFlashsale'");
    view = finder.findRequiredView(source, R.id.tv_flashsale_date_today, "field 'tvFlashsaleDateToday'");
    target.tvFlashsaleDateToday = (TextView) finder.castView(view, R.id.tv_flashsale_date_today, "field 'tvFlashsaleDateToday'");
    view = finder.findRequiredView(source, R.id.tv_flashsale_date_today_time, "field 'tvFlashsaleDateTodayTime'");
    target.tvFlashsaleDateTodayTime = (TextView) finder.castView(view, R.id.tv_flashsale_date_today_time, "field 'tvFlashsaleDateTodayTime'");
    // The description names both the field and onViewClicked because this one view gets a field
    // assignment and a listener; tomorrow and the day after follow the same two-step pattern.
    view = finder.findRequiredView(source, R.id.ll_flashsale_date_today, "field 'llFlashsaleDateToday' and method 'onViewClicked'");
    target.llFlashsaleDateToday = (LinearLayout) finder.castView(view, R.id.ll_flashsale_date_today, "field 'llFlashsaleDateToday'");
    // Debounced listener that passes the clicked view on, so the activity's onViewClicked(View)
    // can tell the three day rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_flashsale_date_tomorrow, "field 'tvFlashsaleDateTomorrow'");
    target.tvFlashsaleDateTomorrow = (TextView) finder.castView(view, R.id.tv_flashsale_date_tomorrow, "field 'tvFlashsaleDateTomorrow'");
    view = finder.findRequiredView(source, R.id.tv_flashsale_date_tomorrw_time, "field 'tvFlashsaleDateTomorrwTime'");
    target.tvFlashsaleDateTomorrwTime = (TextView) finder.castView(view, R.id.tv_flashsale_date_tomorrw_time, "field 'tvFlashsaleDateTomorrwTime'");
    view = finder.findRequiredView(source, R.id.ll_flashsale_date_tomorrow, "field 'llFlashsaleDateTomorrow' and method 'onViewClicked'");
    target.llFlashsaleDateTomorrow = (LinearLayout) finder.castView(view, R.id.ll_flashsale_date_tomorrow, "field 'llFlashsaleDateTomorrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_flashsale_date_lasttomorrow, "field 'tvFlashsaleDateLasttomorrow'");
    target.tvFlashsaleDateLasttomorrow = (TextView) finder.castView(view, R.id.tv_flashsale_date_lasttomorrow, "field 'tvFlashsaleDateLasttomorrow'");
    view = finder.findRequiredView(source, R.id.tv_flashsale_date_lasttomorrow_time, "field 'tvFlashsaleDateLasttomorrowTime'");
    target.tvFlashsaleDateLasttomorrowTime = (TextView) finder.castView(view, R.id.tv_flashsale_date_lasttomorrow_time, "field 'tvFlashsaleDateLasttomorrowTime'");
    view = finder.findRequiredView(source, R.id.ll_flashsale_date_lasttomorrow, "field 'llFlashsaleDateLasttomorrow' and method 'onViewClicked'");
    target.llFlashsaleDateLasttomorrow = (LinearLayout) finder.castView(view, R.id.ll_flashsale_date_lasttomorrow, "field 'llFlashsaleDateLasttomorrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ry_flashsale_refresh, "field 'ryFlashsaleRefresh'");
    target.ryFlashsaleRefresh = (SmartRefreshLayout) finder.castView(view, R.id.ry_flashsale_refresh, "field 'ryFlashsaleRefresh'");
    view = finder.findRequiredView(source, R.id.layout_ll_flashsale_date, "field 'layoutLlFlashsaleDate'");
    target.layoutLlFlashsaleDate = (LinearLayout) finder.castView(view, R.id.layout_ll_flashsale_date, "field 'layoutLlFlashsaleDate'");
    view = finder.findRequiredView(source, R.id.ll_flashsale_bottom, "field 'llFlashsaleBottom'");
    target.llFlashsaleBottom = (LinearLayout) finder.castView(view, R.id.ll_flashsale_bottom, "field 'llFlashsaleBottom'");
    view = finder.findRequiredView(source, R.id.tv_flashsale_empty, "field 'tvFlashsaleEmpty'");
    // The field is declared as RelativeLayout, so the view with this id in the layout must be a
    // RelativeLayout or castView fails.
    target.tvFlashsaleEmpty = (RelativeLayout) finder.castView(view, R.id.tv_flashsale_empty, "field 'tvFlashsaleEmpty'");
    view = finder.findRequiredView(source, R.id.rl_flashsale_body, "field 'rlFlashsaleBody'");
    target.rlFlashsaleBody = (RelativeLayout) finder.castView(view, R.id.rl_flashsale_body, "field 'rlFlashsaleBody'");
    view = finder.findRequiredView(source, R.id.ll_data_view, "field 'll_data_view'");
    target.ll_data_view = (LinearLayout) finder.castView(view, R.id.ll_data_view, "field 'll_data_view'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'");
    target.tv_nodata = (TextView) finder.castView(view, R.id.tv_nodata, "field 'tv_nodata'");
    // The back button has no field, only a listener; it calls the no-argument onViewClicked
    // overload, which is a different method from the day-row handler.
    view = finder.findRequiredView(source, R.id.title_left_bt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The cart button likewise has only a listener, which calls gotoCart.
    view = finder.findRequiredView(source, R.id.btn_flashsale_gotocart, "method 'gotoCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCart();
      }
    });
  }

  /**
   * Nulls all 19 view fields so the target drops its view references; listeners already set on the
   * views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.titleTextTv = null;
    target.tablayoutTimeperiod = null;
    target.ryFlashsale = null;
    target.tvFlashsaleDateToday = null;
    target.tvFlashsaleDateTodayTime = null;
    target.llFlashsaleDateToday = null;
    target.tvFlashsaleDateTomorrow = null;
    target.tvFlashsaleDateTomorrwTime = null;
    target.llFlashsaleDateTomorrow = null;
    target.tvFlashsaleDateLasttomorrow = null;
    target.tvFlashsaleDateLasttomorrowTime = null;
    target.llFlashsaleDateLasttomorrow = null;
    target.ryFlashsaleRefresh = null;
    target.layoutLlFlashsaleDate = null;
    target.llFlashsaleBottom = null;
    target.tvFlashsaleEmpty = null;
    target.rlFlashsaleBody = null;
    target.ll_data_view = null;
    target.tv_nodata = null;
  }
}
