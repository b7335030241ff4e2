/*
 * Binds SearchActivity's views and click handlers from a layout source. bind looks up each id
 * through ButterKnife's Finder, casts the view into the matching activity field and, for clickable
 * views, attaches a debouncing listener that forwards to an activity method. unbind nulls the same
 * sixteen fields so the activity keeps no view references afterwards. Two ids, the history delete
 * button and the clear-search row, get only a listener and no field. bind can only succeed after
 * the activity's layout has been set, because every lookup is required.
 */
package com.welribex.bclient.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.flexbox.FlexboxLayout;
import com.welribex.bclient.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in. Each findRequiredView throws with its
   * description string when the id is absent, so one missing id stops the whole binding at that
   * point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back icon and the three tab labels all share onViewClicked, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cancel button closes the screen through onFinish rather than onViewClicked.
    view = finder.findRequiredView(source, R.id.ac_goodslist_cancel_btn, "field 'mCancelBtn' and method 'onFinish'");
    target.mCancelBtn = finder.castView(view, R.id.ac_goodslist_cancel_btn, "field 'mCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFinish(v);
      }
    });
    // The following lookups fill fields only; these views get no click handler here.
    view = finder.findRequiredView(source, R.id.ac_goodslist_history_ll, "field 'mHistoryLl'");
    target.mHistoryLl = finder.castView(view, R.id.ac_goodslist_history_ll, "field 'mHistoryLl'");
    view = finder.findRequiredView(source, R.id.ac_goodslist_hot_ll, "field 'mHotLl'");
    target.mHotLl = finder.castView(view, R.id.ac_goodslist_hot_ll, "field 'mHotLl'");
    view = finder.findRequiredView(source, R.id.ac_goodslist_recyclew, "field 'mRecyclew'");
    target.mRecyclew = finder.castView(view, R.id.ac_goodslist_recyclew, "field 'mRecyclew'");
    view = finder.findRequiredView(source, R.id.ac_search_tip_scrollview, "field 'mTipLayout'");
    target.mTipLayout = finder.castView(view, R.id.ac_search_tip_scrollview, "field 'mTipLayout'");
    view = finder.findRequiredView(source, R.id.ac_goodslist_search_et, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.ac_goodslist_search_et, "field 'mSearch'");
    view = finder.findRequiredView(source, R.id.ac_goodslist_history_title_layout, "field 'mHistoryHead'");
    target.mHistoryHead = finder.castView(view, R.id.ac_goodslist_history_title_layout, "field 'mHistoryHead'");
    view = finder.findRequiredView(source, R.id.ac_search_delect_searchcontent_iv, "field 'mDeleteIv'");
    target.mDeleteIv = finder.castView(view, R.id.ac_search_delect_searchcontent_iv, "field 'mDeleteIv'");
    view = finder.findRequiredView(source, R.id.tv_search_goods, "field 'tvSearchGoods' and method 'onViewClicked'");
    target.tvSearchGoods = finder.castView(view, R.id.tv_search_goods, "field 'tvSearchGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_brand, "field 'tvSearchBrand' and method 'onViewClicked'");
    target.tvSearchBrand = finder.castView(view, R.id.tv_search_brand, "field 'tvSearchBrand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_supply, "field 'tvSearchSupply' and method 'onViewClicked'");
    target.tvSearchSupply = finder.castView(view, R.id.tv_search_supply, "field 'tvSearchSupply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_history, "field 'llHistory'");
    target.llHistory = finder.castView(view, R.id.ll_history, "field 'llHistory'");
    view = finder.findRequiredView(source, R.id.ll_hotsearch, "field 'llHotsearch'");
    target.llHotsearch = finder.castView(view, R.id.ll_hotsearch, "field 'llHotsearch'");
    view = finder.findRequiredView(source, R.id.ll_hotbrand, "field 'llHotbrand'");
    target.llHotbrand = finder.castView(view, R.id.ll_hotbrand, "field 'llHotbrand'");
    view = finder.findRequiredView(source, R.id.ry_hotbrand, "field 'ry_hotbrand'");
    target.ry_hotbrand = finder.castView(view, R.id.ry_hotbrand, "field 'ry_hotbrand'");
    // Listener-only binding: the delete button's view is not kept in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ac_goodslist_delete_btn, "method 'onDeleteHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDeleteHistory(v);
      }
    });
    // Clicks anywhere in the clear-search row go to onDeleteContent, not just clicks on the icon
    // inside it.
    view = finder.findRequiredView(source, R.id.rl_clearsearch, "method 'onDeleteContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDeleteContent(v);
      }
    });
  }

  /**
   * Clears only the fields set in bind. The listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.img_back = null;
    target.mCancelBtn = null;
    target.mHistoryLl = null;
    target.mHotLl = null;
    target.mRecyclew = null;
    target.mTipLayout = null;
    target.mSearch = null;
    target.mHistoryHead = null;
    target.mDeleteIv = null;
    target.tvSearchGoods = null;
    target.tvSearchBrand = null;
    target.tvSearchSupply = null;
    target.llHistory = null;
    target.llHotsearch = null;
    target.llHotbrand = null;
    target.ry_hotbrand = null;
  }
}
