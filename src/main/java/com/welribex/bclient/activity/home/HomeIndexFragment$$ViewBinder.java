/*
 * Attaches the fragment's seven annotated view fields to views found by id in the given source,
 * and clears them again afterwards. bind looks up each required view, casts it to the field's
 * declared type and assigns it to the target; unbind nulls the same fields so the fragment stops
 * holding views after teardown.
 */
package com.welribex.bclient.activity.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.view.ChatMessCount;

public class HomeIndexFragment$$ViewBinder<T extends HomeIndexFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; the quoted field name is the label the
        // finder uses in its error when a required id is absent or the cast does not fit.
        View view;
        view = finder.findRequiredView(source, R.id.scan, "field 'mScan'");
        target.mScan = finder.castView(view, R.id.scan, "field 'mScan'");
        view = finder.findRequiredView(source, R.id.msg_notify, "field 'mMsgNotify'");
        target.mMsgNotify = finder.castView(view, R.id.msg_notify, "field 'mMsgNotify'");
        view = finder.findRequiredView(source, R.id.search, "field 'mSearch'");
        target.mSearch = finder.castView(view, R.id.search, "field 'mSearch'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
        target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
        view = finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = finder.castView(view, R.id.list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.sign, "field 'mImSign'");
        target.mImSign = finder.castView(view, R.id.sign, "field 'mImSign'");
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field, so a field bound above must also be cleared here.
        target.mScan = null;
        target.mMsgNotify = null;
        target.mSearch = null;
        target.mRefresh = null;
        target.mList = null;
        target.mTitleBar = null;
        target.mImSign = null;
    }
}
