/*
 * Binds the address-change screen's views to the fields of ApplyUpdateAddressActivity and routes
 * three of those views' clicks to its onClick method. The activity calls bind once after setting
 * its layout; bind stores each looked-up view into a package-visible field, and unbind later
 * clears those same fields. Every view goes through findRequiredView, so the layout must contain
 * all twelve ids or binding fails instead of leaving a field null.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class ApplyUpdateAddressActivity$$ViewBinder<T extends ApplyUpdateAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up through the finder by resource id and then cast to the field's declared
   * type; the quoted text only names the field or method in any error that ButterKnife raises for
   * that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_applyaddress_name_ed, "field 'mName_ed'");
    target.mName_ed = finder.castView(view, R.id.ac_applyaddress_name_ed, "field 'mName_ed'");
    view = finder.findRequiredView(source, R.id.ac_applyaddress_phone_ed, "field 'mPhone_ed'");
    target.mPhone_ed = finder.castView(view, R.id.ac_applyaddress_phone_ed, "field 'mPhone_ed'");
    view = finder.findRequiredView(source, R.id.ac_applyaddress_areaid_tv, "field 'mCity_tv'");
    target.mCity_tv = finder.castView(view, R.id.ac_applyaddress_areaid_tv, "field 'mCity_tv'");
    view = finder.findRequiredView(source, R.id.ac_applyaddress_area_layout_rl, "field 'mSelectCity_rl' and method 'onClick'");
    target.mSelectCity_rl = finder.castView(view, R.id.ac_applyaddress_area_layout_rl, "field 'mSelectCity_rl'");
    // The area row, title back button and save button all share the target's single onClick, which
    // switches on the view id; DebouncingOnClickListener drops further clicks that arrive in quick
    // succession before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_applyaddress_detail_ed, "field 'mAddress_ed'");
    target.mAddress_ed = finder.castView(view, R.id.ac_applyaddress_detail_ed, "field 'mAddress_ed'");
    view = finder.findRequiredView(source, R.id.title_left_bt, "field 'titleLeftBt' and method 'onClick'");
    target.titleLeftBt = finder.castView(view, R.id.title_left_bt, "field 'titleLeftBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'");
    target.titleTextTv = finder.castView(view, R.id.title_text_tv, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.title_right_bt, "field 'titleRightBt'");
    target.titleRightBt = finder.castView(view, R.id.title_right_bt, "field 'titleRightBt'");
    view = finder.findRequiredView(source, R.id.ac_applyaddress_tel_ed, "field 'mTel_ed'");
    target.mTel_ed = finder.castView(view, R.id.ac_applyaddress_tel_ed, "field 'mTel_ed'");
    view = finder.findRequiredView(source, R.id.ac_applyaddress_save_bt, "field 'mSave_bt' and method 'onClick'");
    target.mSave_bt = finder.castView(view, R.id.ac_applyaddress_save_bt, "field 'mSave_bt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_applyaddress_reason_ed, "field 'mReason_ed'");
    target.mReason_ed = finder.castView(view, R.id.ac_applyaddress_reason_ed, "field 'mReason_ed'");
    view = finder.findRequiredView(source, R.id.ac_applyaddress_area_arrow_iv, "field 'imgView'");
    target.imgView = finder.castView(view, R.id.ac_applyaddress_area_arrow_iv, "field 'imgView'");
  }

  /**
   * Clears exactly the twelve fields set in bind so the activity stops referencing its views; the
   * click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mName_ed = null;
    target.mPhone_ed = null;
    target.mCity_tv = null;
    target.mSelectCity_rl = null;
    target.mAddress_ed = null;
    target.titleLeftBt = null;
    target.titleTextTv = null;
    target.titleRightBt = null;
    target.mTel_ed = null;
    target.mSave_bt = null;
    target.mReason_ed = null;
    target.imgView = null;
  }
}
