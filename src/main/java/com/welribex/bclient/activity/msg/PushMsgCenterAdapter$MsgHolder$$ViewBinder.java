/*
 * Fills a PushMsgCenterAdapter.MsgHolder's title, content, time and read-hint fields from its row
 * view by id, and nulls them all in unbind. findRequiredView throws an exception naming the field
 * if any id is missing from the inflated layout.
 */
package com.welribex.bclient.activity.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class PushMsgCenterAdapter$MsgHolder$$ViewBinder<T extends PushMsgCenterAdapter.MsgHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'mTvTitle'");
        // castView converts the found view to the TextView field type and fails, naming the field,
        // if the view has another type.
        target.mTvTitle = finder.castView(view, R.id.tv_msg_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_msg_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_msg_content, "field 'mTvContent'");
        view = finder.findRequiredView(source, R.id.tv_msg_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_msg_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.view_message_isreadhint, "field 'mImagViewHint'");
        // The hint field is declared as View, so the found view is stored without a cast.
        target.mImagViewHint = view;
    }

    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvTime = null;
        target.mImagViewHint = null;
    }
}
