/*
 * Wires the register screen's views into a RegisterActivity instance and sends their clicks to one
 * handler. bind looks up each required view by id in the source, casts it to the field's widget
 * type and stores it on the target. Six views also get a DebouncingOnClickListener that passes the
 * clicked view to target.onViewClicked, which tells them apart by id. unbind nulls the ten view
 * fields so the activity no longer holds the layout, while the listeners stay attached to the
 * views. bind needs the layout to be in place, because a missing id makes findRequiredView fail
 * with the quoted field or method description.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds each view that needs both a field and a click listener, so the listener goes on
        // the same object that was stored in the field.
        View view;
        // Plain field binding: findRequiredView fails if the id is absent from the layout, and
        // castView reports the named field if the view is not the declared widget type.
        target.etRegisterPhonenum = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_phonenum, "field 'etRegisterPhonenum'"), R.id.et_register_phonenum, "field 'etRegisterPhonenum'");
        target.etRegisterPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_pwd, "field 'etRegisterPwd'"), R.id.et_register_pwd, "field 'etRegisterPwd'");
        target.etRegisterCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_code, "field 'etRegisterCode'"), R.id.et_register_code, "field 'etRegisterCode'");
        target.cbRegister = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_register, "field 'cbRegister'"), R.id.cb_register, "field 'cbRegister'");
        view = (View) finder.findRequiredView(source, R.id.tv_register_pact, "field 'tvRegisterPact' and method 'onViewClicked'");
        target.tvRegisterPact = (TextView) finder.castView(view, R.id.tv_register_pact, "field 'tvRegisterPact'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // dispatched, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_regisger_commit, "field 'btnRegisgerCommit' and method 'onViewClicked'");
        target.btnRegisgerCommit = (Button) finder.castView(view, R.id.btn_regisger_commit, "field 'btnRegisgerCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_register_backlogin, "field 'tvRegisterBacklogin' and method 'onViewClicked'");
        target.tvRegisterBacklogin = (TextView) finder.castView(view, R.id.tv_register_backlogin, "field 'tvRegisterBacklogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_register_getcode, "field 'tv_register_getcode' and method 'onViewClicked'");
        target.tv_register_getcode = (TextView) finder.castView(view, R.id.tv_register_getcode, "field 'tv_register_getcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.img_register_hidepwd = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_register_hidepwd, "field 'img_register_hidepwd'"), R.id.img_register_hidepwd, "field 'img_register_hidepwd'");
        view = (View) finder.findRequiredView(source, R.id.rl_register_hidepwd, "field 'rl_register_hidepwd' and method 'onViewClicked'");
        target.rl_register_hidepwd = (RelativeLayout) finder.castView(view, R.id.rl_register_hidepwd, "field 'rl_register_hidepwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view is bound only for its click and has no field, so unbind has nothing to clear
        // for it.
        view = (View) finder.findRequiredView(source, R.id.tv_register_secret_pact, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the views and their listeners are left to the layout's
        // own lifetime.
        target.etRegisterPhonenum = null;
        target.etRegisterPwd = null;
        target.etRegisterCode = null;
        target.cbRegister = null;
        target.tvRegisterPact = null;
        target.btnRegisgerCommit = null;
        target.tvRegisterBacklogin = null;
        target.tv_register_getcode = null;
        target.img_register_hidepwd = null;
        target.rl_register_hidepwd = null;
    }
}
