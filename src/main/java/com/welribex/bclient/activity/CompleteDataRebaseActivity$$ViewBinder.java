/*
 * Binds the activity's views for ButterKnife. bind looks up each required view in the source by
 * resource id and casts it into the matching field of the target. For each clickable view it also
 * attaches a debouncing listener that forwards to target.onViewClicked. unbind nulls the same
 * fields again, so the activity must not touch them once unbound. The description string passed
 * with each lookup names the field or method, and it is used in the failure message when a
 * required view is missing from the layout.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class CompleteDataRebaseActivity$$ViewBinder<T extends CompleteDataRebaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every click listener here calls the same onViewClicked, which tells the views apart by id. The
   * debouncing listener suppresses rapid repeated clicks, so one double tap does not run a handler
   * twice, such as starting the upload chain on submit or opening two popups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_complete_shopname, "field 'edCompleteShopname'");
    target.edCompleteShopname = finder.castView(view, R.id.ed_complete_shopname, "field 'edCompleteShopname'");
    // A description that mentions 'method' marks a view that gets both a field and the click
    // listener that follows. A description that names only a field marks a view that is bound
    // without a listener.
    view = finder.findRequiredView(source, R.id.rl_business_scope, "field 'rlBusinessScope' and method 'onViewClicked'");
    target.rlBusinessScope = finder.castView(view, R.id.rl_business_scope, "field 'rlBusinessScope'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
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
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_complete_license, "field 'imgCompleteLicense' and method 'onViewClicked'");
    target.imgCompleteLicense = finder.castView(view, R.id.img_complete_license, "field 'imgCompleteLicense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_upload_shopimg1, "field 'imgUploadShopimg1' and method 'onViewClicked'");
    target.imgUploadShopimg1 = finder.castView(view, R.id.img_upload_shopimg1, "field 'imgUploadShopimg1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_upload_shopimg2, "field 'imgUploadShopimg2' and method 'onViewClicked'");
    target.imgUploadShopimg2 = finder.castView(view, R.id.img_upload_shopimg2, "field 'imgUploadShopimg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_platform_tele, "field 'tvPlatformTele' and method 'onViewClicked'");
    target.tvPlatformTele = finder.castView(view, R.id.tv_platform_tele, "field 'tvPlatformTele'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete_submit, "field 'tvCompleteSubmit' and method 'onViewClicked'");
    target.tvCompleteSubmit = finder.castView(view, R.id.tv_complete_submit, "field 'tvCompleteSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_comlete_all, "field 'rl_comlete_all'");
    target.rl_comlete_all = finder.castView(view, R.id.rl_comlete_all, "field 'rl_comlete_all'");
    view = finder.findRequiredView(source, R.id.rl_shoptype_scope, "field 'rl_shoptype_scope' and method 'onViewClicked'");
    target.rl_shoptype_scope = finder.castView(view, R.id.rl_shoptype_scope, "field 'rl_shoptype_scope'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_type, "field 'tv_shop_type'");
    target.tv_shop_type = finder.castView(view, R.id.tv_shop_type, "field 'tv_shop_type'");
    view = finder.findRequiredView(source, R.id.tv_business_scope, "field 'tv_business_scope'");
    target.tv_business_scope = finder.castView(view, R.id.tv_business_scope, "field 'tv_business_scope'");
    view = finder.findRequiredView(source, R.id.bottomm_line, "field 'bottomm_line'");
    // bottomm_line is kept as a plain View, so no cast is needed. The activity uses it only as the
    // anchor for its bottom menus and popups.
    target.bottomm_line = view;
    view = finder.findRequiredView(source, R.id.tv_tvAcreage, "field 'tvAcreage'");
    target.tvAcreage = finder.castView(view, R.id.tv_tvAcreage, "field 'tvAcreage'");
    // The acreage row is bound only for its click. It has no field on the target, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_tv_tvAcreage, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the activity stops holding the views. The click
   * listeners stay attached to the views themselves. Any code that reads these fields after
   * unbinding gets null.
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
    target.rl_shoptype_scope = null;
    target.tv_shop_type = null;
    target.tv_business_scope = null;
    target.bottomm_line = null;
    target.tvAcreage = null;
  }
}
