/*
 * Connects the four view fields of OrderCommentAdapter.Holder to the row's views by id when
 * ButterKnife.bind runs in the Holder constructor, and clears them again in unbind. bind looks up
 * each id with findRequiredView, which fails with the quoted field description if the row layout
 * lacks that id, and then casts the view to the field's declared type.
 */
package com.welribex.bclient.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class OrderCommentAdapter$Holder$$ViewBinder<T extends OrderCommentAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.comment_time, "field 'commentTime'");
        target.commentTime = finder.castView(view, R.id.comment_time, "field 'commentTime'");
        view = finder.findRequiredView(source, R.id.comment_user, "field 'commentUser'");
        target.commentUser = finder.castView(view, R.id.comment_user, "field 'commentUser'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
        target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views until it is bound
        // again.
        target.commentTime = null;
        target.commentUser = null;
        target.content = null;
        target.ratingbar = null;
    }
}
