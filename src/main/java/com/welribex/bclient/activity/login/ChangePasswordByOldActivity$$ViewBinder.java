/*
 * Wires the password-change screen's views into the activity's fields and releases them again.
 * bind looks up each view by id in the source, casts it to the field's type and stores it, and
 * hooks the change button to the activity's onClick. unbind clears the same seven fields.
 */
package com.welribex.bclient.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class ChangePasswordByOldActivity$$ViewBinder<T extends com.welribex.bclient.activity.login.ChangePasswordByOldActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the id is absent from the layout,
        // so every view listed here must exist in it.
        view = finder.findRequiredView(source, R.id.title_left_bt, "field 'titleLeftBt'");
        target.titleLeftBt = finder.castView(view, R.id.title_left_bt, "field 'titleLeftBt'");
        view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'");
        target.titleTextTv = finder.castView(view, R.id.title_text_tv, "field 'titleTextTv'");
        view = finder.findRequiredView(source, R.id.title_right_bt, "field 'titleRightBt'");
        target.titleRightBt = finder.castView(view, R.id.title_right_bt, "field 'titleRightBt'");
        view = finder.findRequiredView(source, R.id.ac_change_change, "field 'acChangeChange' and method 'onClick'");
        target.acChangeChange = finder.castView(view, R.id.ac_change_change, "field 'acChangeChange'");
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // quick double tap yields a single onClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.ac_change_old_password, "field 'mOldPassword'");
        target.mOldPassword = finder.castView(view, R.id.ac_change_old_password, "field 'mOldPassword'");
        view = finder.findRequiredView(source, R.id.ac_change_password, "field 'mPassword'");
        target.mPassword = finder.castView(view, R.id.ac_change_password, "field 'mPassword'");
        view = finder.findRequiredView(source, R.id.ac_change_password_agin, "field 'mPasswordAgin'");
        target.mPasswordAgin = finder.castView(view, R.id.ac_change_password_agin, "field 'mPasswordAgin'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the views be released once the activity is torn down, and
        // the fields must not be used afterwards.
        target.titleLeftBt = null;
        target.titleTextTv = null;
        target.titleRightBt = null;
        target.acChangeChange = null;
        target.mOldPassword = null;
        target.mPassword = null;
        target.mPasswordAgin = null;
    }
}
