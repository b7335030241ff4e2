/*
 * Fills a MsgCenterAdapter.MsgHolder's view fields from its row view and clears them again. bind
 * looks up each id, casts the title, content and time views to their field types, and stores the
 * read hint as a plain View. unbind sets all four fields back to null.
 */
package com.welribex.bclient.activity.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class MsgCenterAdapter$MsgHolder$$ViewBinder<T extends MsgCenterAdapter.MsgHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception that names the field when the id is absent from the
        // row, so the item layout must contain all four ids.
        view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_msg_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_msg_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_msg_content, "field 'mTvContent'");
        view = finder.findRequiredView(source, R.id.tv_msg_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_msg_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.view_message_isreadhint, "field 'mImagViewHint'");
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
