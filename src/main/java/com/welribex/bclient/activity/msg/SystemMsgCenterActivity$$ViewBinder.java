/*
 * ButterKnife binder for SystemMsgCenterActivity: bind looks up three views by id in source and
 * stores them in the activity's fields, and unbind sets those fields back to null.
 * findRequiredView fails with the quoted field description when an id is missing, and castView
 * converts the view to the field's type.
 */
package com.welribex.bclient.activity.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

/**
 * Binds the header, the pager and the tab indicator of SystemMsgCenterActivity.
 */
public class SystemMsgCenterActivity$$ViewBinder<T extends SystemMsgCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The header is stored as a plain View, so unlike the other two it needs no cast.
    view = finder.findRequiredView(source, R.id.rl_headview_body, "field 'mViewHeadActionBar'");
    target.mViewHeadActionBar = view;
    view = finder.findRequiredView(source, R.id.viewpager_msgcenter, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager_msgcenter, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.magic_msgcenter_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_msgcenter_indicator, "field 'magicIndicator'");
  }

  @Override public void unbind(T target) {
    target.mViewHeadActionBar = null;
    target.mViewPager = null;
    target.magicIndicator = null;
  }
}
