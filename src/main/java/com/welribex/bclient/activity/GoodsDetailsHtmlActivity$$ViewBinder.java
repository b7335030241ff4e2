/*
 * Binds GoodsDetailsHtmlActivity's views with ButterKnife. For each of six ids it looks the view
 * up in the source, casts it into the matching target field, and for four of them installs a click
 * listener that forwards to target.onClick. unbind clears the same six fields so the activity
 * stops holding view references.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class GoodsDetailsHtmlActivity$$ViewBinder<T extends GoodsDetailsHtmlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method the view was needed for, so the error points at the right binding.
    view = finder.findRequiredView(source, R.id.goods_details_goto_shopcar_btn, "field 'mGotoShopCar' and method 'onClick'");
    target.mGotoShopCar = finder.castView(view, R.id.goods_details_goto_shopcar_btn, "field 'mGotoShopCar'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched
    // and its reset has run, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_shop_info_addshopcar_bt, "field 'mBuyGoods' and method 'onClick'");
    target.mBuyGoods = finder.castView(view, R.id.ac_shop_info_addshopcar_bt, "field 'mBuyGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_shop_info_chat_bt, "field 'mContact' and method 'onClick'");
    target.mContact = finder.castView(view, R.id.ac_shop_info_chat_bt, "field 'mContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The web view and the title text are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.title_right_bt, "field 'mTitleRight' and method 'onClick'");
    target.mTitleRight = finder.castView(view, R.id.title_right_bt, "field 'mTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text_tv, "field 'mTitleText'");
  }

  /**
   * Clearing the fields after the views go away keeps the activity from retaining a stale view
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.mGotoShopCar = null;
    target.mBuyGoods = null;
    target.mContact = null;
    target.mWebView = null;
    target.mTitleRight = null;
    target.mTitleText = null;
  }
}
