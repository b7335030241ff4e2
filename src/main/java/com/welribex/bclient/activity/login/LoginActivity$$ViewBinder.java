/*
 * Connects the login layout to LoginActivity. bind looks up each view by id, casts it into the
 * matching activity field and attaches debounced click listeners that call back into the activity;
 * unbind clears the fields again. bind must run after the layout is set, because every lookup is
 * required and fails for a missing view. The binder sits in the activity's package so it can write
 * the activity's package-private fields.
 */
package com.welribex.bclient.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

/**
 * Typed on T so the same binder serves LoginActivity and any subclass; ButterKnife.bind finds it
 * by the activity's class name and calls bind with the activity as the target.
 */
public class LoginActivity$$ViewBinder<T extends com.welribex.bclient.activity.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused: each view is found, cast into its field and, where a handler
    // exists, given a listener before the next lookup overwrites it.
    View view;
    // findRequiredView throws with the quoted description if the id is missing from the layout,
    // and castView throws if the view is not of the field's type, so a layout change fails here at
    // bind time rather than later as a null field.
    view = (View) finder.findRequiredView(source, R.id.ac_login_text_username, "field 'mName'");
    target.mName = (EditText) finder.castView(view, R.id.ac_login_text_username, "field 'mName'");
    view = (View) finder.findRequiredView(source, R.id.ac_login_text_password, "field 'mPassword'");
    target.mPassword = (EditText) finder.castView(view, R.id.ac_login_text_password, "field 'mPassword'");
    view = (View) finder.findRequiredView(source, R.id.ac_login_remmber, "field 'mRemmber'");
    target.mRemmber = (CheckBox) finder.castView(view, R.id.ac_login_remmber, "field 'mRemmber'");
    view = (View) finder.findRequiredView(source, R.id.ac_login_forgetpasswrod, "field 'mForget' and method 'onClick'");
    target.mForget = (TextView) finder.castView(view, R.id.ac_login_forgetpasswrod, "field 'mForget'");
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so a quick double
    // tap on the forgot-password link reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ac_login_submit, "field 'loginSubmitBtn' and method 'onClick'");
    target.loginSubmitBtn = (Button) finder.castView(view, R.id.ac_login_submit, "field 'loginSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ac_login_shortcut, "field 'shortCutBtn' and method 'onClick'");
    target.shortCutBtn = (TextView) finder.castView(view, R.id.ac_login_shortcut, "field 'shortCutBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ac_login_ip_tv, "field 'mIp'");
    target.mIp = (TextView) finder.castView(view, R.id.ac_login_ip_tv, "field 'mIp'");
    view = (View) finder.findRequiredView(source, R.id.ac_login_agreement_tv, "field 'mAgreement' and method 'onClick'");
    target.mAgreement = (TextView) finder.castView(view, R.id.ac_login_agreement_tv, "field 'mAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This close button is the only view routed to onClickImgBtnId instead of onClick; that
    // handler clears the user name.
    view = (View) finder.findRequiredView(source, R.id.imgBtnCloseId, "field 'imgBtnCloseId' and method 'onClickImgBtnId'");
    target.imgBtnCloseId = (ImageButton) finder.castView(view, R.id.imgBtnCloseId, "field 'imgBtnCloseId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgBtnId(p0);
      }
    });
    // imgBtnClosePwd gets a field but no listener; taps meant for the password eye land on the
    // enclosing rl_login_hidepwd container further down.
    view = (View) finder.findRequiredView(source, R.id.imgBtnClosePwd, "field 'imgBtnClosePwd'");
    target.imgBtnClosePwd = (ImageView) finder.castView(view, R.id.imgBtnClosePwd, "field 'imgBtnClosePwd'");
    view = (View) finder.findRequiredView(source, R.id.rl_pwdtologin, "field 'rl_pwdtologin'");
    target.rl_pwdtologin = (RelativeLayout) finder.castView(view, R.id.rl_pwdtologin, "field 'rl_pwdtologin'");
    view = (View) finder.findRequiredView(source, R.id.rl_logintocode, "field 'rl_logintocode'");
    target.rl_logintocode = (RelativeLayout) finder.castView(view, R.id.rl_logintocode, "field 'rl_logintocode'");
    view = (View) finder.findRequiredView(source, R.id.ac_send_valid_mobile, "field 'ac_send_valid_mobile'");
    target.ac_send_valid_mobile = (EditText) finder.castView(view, R.id.ac_send_valid_mobile, "field 'ac_send_valid_mobile'");
    view = (View) finder.findRequiredView(source, R.id.ac_send_valid_code, "field 'ac_send_valid_code'");
    target.ac_send_valid_code = (EditText) finder.castView(view, R.id.ac_send_valid_code, "field 'ac_send_valid_code'");
    view = (View) finder.findRequiredView(source, R.id.ac_send_valid_send, "field 'ac_send_valid_send' and method 'onClick'");
    target.ac_send_valid_send = (TextView) finder.castView(view, R.id.ac_send_valid_send, "field 'ac_send_valid_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_login_hidepwd, "field 'rl_login_hidepwd' and method 'onClick'");
    target.rl_login_hidepwd = (RelativeLayout) finder.castView(view, R.id.rl_login_hidepwd, "field 'rl_login_hidepwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // login_19k and login_we get only a listener and no field, so unbind has nothing to clear for
    // them.
    view = (View) finder.findRequiredView(source, R.id.login_19k, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.login_we, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the sixteen view fields set in bind; the listeners attached in bind are left on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mName = null;
    target.mPassword = null;
    target.mRemmber = null;
    target.mForget = null;
    target.loginSubmitBtn = null;
    target.shortCutBtn = null;
    target.mIp = null;
    target.mAgreement = null;
    target.imgBtnCloseId = null;
    target.imgBtnClosePwd = null;
    target.rl_pwdtologin = null;
    target.rl_logintocode = null;
    target.ac_send_valid_mobile = null;
    target.ac_send_valid_code = null;
    target.ac_send_valid_send = null;
    target.rl_login_hidepwd = null;
  }
}
