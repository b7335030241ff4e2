/*
 * Connects CompleteDataActivity's view fields and its shared click handler to views found by ID in
 * the layout, and clears the fields again on unbind. bind looks up each view as required and casts
 * it to the field's type. For each of the eight clickable IDs it also attaches a debouncing
 * listener that forwards to onViewClicked, which tells the taps apart by view ID. unbind resets
 * every field it set to null.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

/**
 * ButterKnife.bind(this) in CompleteDataActivity.onCreate uses this binder, which is found by the
 * activity class name plus "$$ViewBinder". T must be the activity or a subclass so the
 * package-private fields can be assigned.
 */
public class CompleteDataActivity$$ViewBinder<T extends CompleteDataActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. Each lookup is immediately followed by a cast
    // into its field, so that field keeps the reference after the local is overwritten.
    View view;
    // findRequiredView fails if the ID is absent from the layout, and the quoted description names
    // the field in that error. A layout change that drops one of these IDs therefore stops bind at
    // that view.
    view = finder.findRequiredView(source, R.id.ed_complete_shopname, "field 'edCompleteShopname'");
    // castView casts to the declared field type, for example EditText here. It fails with the same
    // description if the view in the layout is of another class.
    target.edCompleteShopname = finder.castView(view, R.id.ed_complete_shopname, "field 'edCompleteShopname'");
    view = finder.findRequiredView(source, R.id.rl_business_scope, "field 'rlBusinessScope' and method 'onViewClicked'");
    target.rlBusinessScope = finder.castView(view, R.id.rl_business_scope, "field 'rlBusinessScope'");
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_complete_shopuser, "field 'etCompleteShopuser'");
    target.etCompleteShopuser = finder.castView(view, R.id.et_complete_shopuser, "field 'etCompleteShopuser'");
    view = finder.findRequiredView(source, R.id.et_complete_idcard, "field 'etCompleteIdcard'");
    target.etCompleteIdcard = finder.castView(view, R.id.et_complete_idcard, "field 'etCompleteIdcard'");
    view = finder.findRequiredView(source, R.id.tv_complete_location, "field 'tvCompleteLocation'");
    target.tvCompleteLocation = finder.castView(view, R.id.tv_complete_location, "field 'tvCompleteLocation'");
    view = finder.findRequiredView(source, R.id.rl_complete_location, "field 'rlCompleteLocation' and method 'onViewClicked'");
    target.rlCompleteLocation = finder.castView(view, R.id.rl_complete_location, "field 'rlCompleteLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_complete_license, "field 'imgCompleteLicense' and method 'onViewClicked'");
    target.imgCompleteLicense = finder.castView(view, R.id.img_complete_license, "field 'imgCompleteLicense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_upload_shopimg1, "field 'imgUploadShopimg1' and method 'onViewClicked'");
    target.imgUploadShopimg1 = finder.castView(view, R.id.img_upload_shopimg1, "field 'imgUploadShopimg1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_upload_shopimg2, "field 'imgUploadShopimg2' and method 'onViewClicked'");
    target.imgUploadShopimg2 = finder.castView(view, R.id.img_upload_shopimg2, "field 'imgUploadShopimg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_platform_tele, "field 'tvPlatformTele' and method 'onViewClicked'");
    target.tvPlatformTele = finder.castView(view, R.id.tv_platform_tele, "field 'tvPlatformTele'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete_submit, "field 'tvCompleteSubmit' and method 'onViewClicked'");
    target.tvCompleteSubmit = finder.castView(view, R.id.tv_complete_submit, "field 'tvCompleteSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_comlete_all, "field 'rl_comlete_all'");
    target.rl_comlete_all = finder.castView(view, R.id.rl_comlete_all, "field 'rl_comlete_all'");
    view = finder.findRequiredView(source, R.id.tv_business_scope, "field 'tv_business_scope'");
    target.tv_business_scope = finder.castView(view, R.id.tv_business_scope, "field 'tv_business_scope'");
    view = finder.findRequiredView(source, R.id.rl_shoptype_scope, "field 'rl_shoptype_scope' and method 'onViewClicked'");
    target.rl_shoptype_scope = finder.castView(view, R.id.rl_shoptype_scope, "field 'rl_shoptype_scope'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_type, "field 'tv_shop_type'");
    target.tv_shop_type = finder.castView(view, R.id.tv_shop_type, "field 'tv_shop_type'");
    // bottomm_line is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.bottomm_line, "field 'bottomm_line'");
    target.bottomm_line = view;
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to their views, and
   * each still holds the target.
   */
  @Override public void unbind(T target) {
    target.edCompleteShopname = null;
    target.rlBusinessScope = null;
    target.etCompleteShopuser = null;
    target.etCompleteIdcard = null;
    target.tvCompleteLocation = null;
    target.rlCompleteLocation = null;
    target.imgCompleteLicense = null;
    target.imgUploadShopimg1 = null;
    target.imgUploadShopimg2 = null;
    target.tvPlatformTele = null;
    target.tvCompleteSubmit = null;
    target.rl_comlete_all = null;
    target.tv_business_scope = null;
    target.rl_shoptype_scope = null;
    target.tv_shop_type = null;
    target.bottomm_line = null;
  }
}
