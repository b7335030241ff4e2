/*
 * Wires the activity's view fields to views found by id in the given source and hooks two of them
 * to click handlers, then clears those fields on unbind. bind looks up each required view, casts
 * it into the target's field, and attaches debouncing listeners to the login button and the
 * password-visibility row that forward to the matching onClick overload. unbind nulls the same
 * seven fields, so the activity stops holding the views.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class MobileVolidateActivity$$ViewBinder<T extends com.welribex.bclient.activity.MobileVolidateActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, and the method where one is wired, in the error
        // ButterKnife raises when the id has no view in the source.
        view = finder.findRequiredView(source, R.id.ac_send_valid_mobile, "field 'mMobile'");
        target.mMobile = finder.castView(view, R.id.ac_send_valid_mobile, "field 'mMobile'");
        view = finder.findRequiredView(source, R.id.ac_send_valid_code, "field 'mCode'");
        target.mCode = finder.castView(view, R.id.ac_send_valid_code, "field 'mCode'");
        view = finder.findRequiredView(source, R.id.ac_send_valid_send, "field 'mSend'");
        target.mSend = finder.castView(view, R.id.ac_send_valid_send, "field 'mSend'");
        view = finder.findRequiredView(source, R.id.ac_send_valid_login, "field 'mLogin' and method 'onClick'");
        target.mLogin = finder.castView(view, R.id.ac_send_valid_login, "field 'mLogin'");
        // The login button forwards the clicked View, so it reaches onClick(View), which
        // dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ed_resetpwd_pwd, "field 'ed_resetpwd_pwd'");
        target.ed_resetpwd_pwd = finder.castView(view, R.id.ed_resetpwd_pwd, "field 'ed_resetpwd_pwd'");
        view = finder.findRequiredView(source, R.id.rl_reset_hidepwd, "field 'rl_reset_hidepwd' and method 'onClick'");
        target.rl_reset_hidepwd = finder.castView(view, R.id.rl_reset_hidepwd, "field 'rl_reset_hidepwd'");
        // This row calls the no-argument onClick, which toggles password visibility; the
        // debouncing listener ignores rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.imghidpwd, "field 'imghidpwd'");
        target.imghidpwd = finder.castView(view, R.id.imghidpwd, "field 'imghidpwd'");
    }

    @Override
    public void unbind(T target) {
        // Releases every view reference that bind stored on the target.
        target.mMobile = null;
        target.mCode = null;
        target.mSend = null;
        target.mLogin = null;
        target.ed_resetpwd_pwd = null;
        target.rl_reset_hidepwd = null;
        target.imghidpwd = null;
    }
}
