/*
 * Attaches LoginActivity's view fields and click handlers to its inflated layout. bind looks up
 * each view by id in the source through the Finder, casts it to the field's type and stores it on
 * the target. For the clickable views, bind also installs a DebouncingOnClickListener that
 * forwards to target.onClick or to one of the two clear-button handlers. unbind sets every field
 * that bind assigned back to null, so bind must run before any of those fields are read.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

/**
 * T is bounded by LoginActivity, so the same binder serves subclasses; the fields are assigned
 * directly, which is why they can't be private in the activity.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is what the Finder reports when the id is missing from the layout
        // or the view has the wrong type, so a layout change fails here rather than later.
        target.mName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ac_login_text_username, "field 'mName'"), R.id.ac_login_text_username, "field 'mName'");
        target.mPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ac_login_text_password, "field 'mPassword'"), R.id.ac_login_text_password, "field 'mPassword'");
        target.mRemmber = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.ac_login_remmber, "field 'mRemmber'"), R.id.ac_login_remmber, "field 'mRemmber'");
        // The local view is reused so that one lookup feeds both the field assignment and the
        // click listener.
        view = (View) finder.findRequiredView(source, R.id.ac_login_forgetpasswrod, "field 'mForget' and method 'onClick'");
        target.mForget = (TextView) finder.castView(view, R.id.ac_login_forgetpasswrod, "field 'mForget'");
        // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive before the
        // first one has been handled, so a quick double tap on submit starts one login, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
        target.backBtn = (Button) finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ac_login_submit, "field 'loginSubmitBtn' and method 'onClick'");
        target.loginSubmitBtn = (Button) finder.castView(view, R.id.ac_login_submit, "field 'loginSubmitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ac_login_shortcut, "field 'shortCutBtn' and method 'onClick'");
        target.shortCutBtn = (TextView) finder.castView(view, R.id.ac_login_shortcut, "field 'shortCutBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onClick(view);
            }
        });
        // mIp and mTopRl are bound as fields only and get no listener.
        target.mIp = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_login_ip_tv, "field 'mIp'"), R.id.ac_login_ip_tv, "field 'mIp'");
        target.mTopRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ac_login_top_rl, "field 'mTopRl'"), R.id.ac_login_top_rl, "field 'mTopRl'");
        view = (View) finder.findRequiredView(source, R.id.ac_login_agreement_tv, "field 'mAgreement' and method 'onClick'");
        target.mAgreement = (TextView) finder.castView(view, R.id.ac_login_agreement_tv, "field 'mAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onClick(view);
            }
        });
        // The two clear buttons go to their own handlers instead of the shared onClick switch.
        view = (View) finder.findRequiredView(source, R.id.imgBtnCloseId, "field 'imgBtnCloseId' and method 'onClickImgBtnId'");
        target.imgBtnCloseId = (ImageButton) finder.castView(view, R.id.imgBtnCloseId, "field 'imgBtnCloseId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onClickImgBtnId(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.imgBtnClosePwd, "field 'imgBtnClosePwd' and method 'onClickImgBtnPwd'");
        target.imgBtnClosePwd = (ImageButton) finder.castView(view, R.id.imgBtnClosePwd, "field 'imgBtnClosePwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onClickImgBtnPwd(view);
            }
        });
    }
    /**
     * Only the field references are cleared; the listeners installed in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.mName = null;
        target.mPassword = null;
        target.mRemmber = null;
        target.mForget = null;
        target.backBtn = null;
        target.loginSubmitBtn = null;
        target.shortCutBtn = null;
        target.mIp = null;
        target.mTopRl = null;
        target.mAgreement = null;
        target.imgBtnCloseId = null;
        target.imgBtnClosePwd = null;
    }
}
