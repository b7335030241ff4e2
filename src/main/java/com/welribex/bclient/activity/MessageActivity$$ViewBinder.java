/*
 * Copies the four title-bar and contact views from the inflated layout into a MessageActivity's
 * annotated fields on bind, and sets the same fields back to null on unbind.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // ButterKnife's findRequiredView throws if the id is absent, and castView checks the view
        // type; the quoted field name is used in the resulting error message.
        target.titleLeftBt = (ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.title_left_bt, "field 'titleLeftBt'"), R.id.title_left_bt, "field 'titleLeftBt'");
        target.titleRightBt = (Button)finder.castView((View)finder.findRequiredView(source, R.id.title_right_bt, "field 'titleRightBt'"), R.id.title_right_bt, "field 'titleRightBt'");
        target.mUsername = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.activity_message_username, "field 'mUsername'"), R.id.activity_message_username, "field 'mUsername'");
        target.mUserphone = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.activity_message_userphone, "field 'mUserphone'"), R.id.activity_message_userphone, "field 'mUserphone'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the views be released while the activity object is still
        // referenced.
        target.titleLeftBt = null;
        target.titleRightBt = null;
        target.mUsername = null;
        target.mUserphone = null;
    }
}
