/*
 * Binds ShoppingSpreeActivity's title bar, three tab labels, tab indicator image and ViewPager to
 * their layout views by id, and sends clicks on the back button and the three tabs to the
 * activity's onClick. bind must run after the layout is set, because every lookup is required.
 * unbind clears the same eight fields.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class ShoppingSpreeActivity$$ViewBinder<T extends ShoppingSpreeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is missing from the source,
        // so a layout change that drops one of these ids breaks binding at startup.
        view = finder.findRequiredView(source, R.id.title_left_bt, "field 'titleLeftBt' and method 'onClick'");
        target.titleLeftBt = finder.castView(view, R.id.title_left_bt, "field 'titleLeftBt'");
        // The debouncing listener drops rapid repeat taps before they reach target.onClick, which
        // then switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClick(p0);
            }
          });
        target.titleTextTv = finder.castView(finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'"), R.id.title_text_tv, "field 'titleTextTv'");
        target.titleRightBt = finder.castView(finder.findRequiredView(source, R.id.title_right_bt, "field 'titleRightBt'"), R.id.title_right_bt, "field 'titleRightBt'");
        target.tabBgImg = finder.castView(finder.findRequiredView(source, R.id.tab_bg_img, "field 'tabBgImg'"), R.id.tab_bg_img, "field 'tabBgImg'");
        view = finder.findRequiredView(source, R.id.tab_first_tv, "field 'tabFirstTv' and method 'onClick'");
        target.tabFirstTv = finder.castView(view, R.id.tab_first_tv, "field 'tabFirstTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.tab_sec_tv, "field 'tabSecTv' and method 'onClick'");
        target.tabSecTv = finder.castView(view, R.id.tab_sec_tv, "field 'tabSecTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.tab_thr_tv, "field 'tabThrTv' and method 'onClick'");
        target.tabThrTv = finder.castView(view, R.id.tab_thr_tv, "field 'tabThrTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClick(p0);
            }
          });
        // The shop cart button is not bound here; the activity looks it up and wires it itself.
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
      }

  /**
   * Only the field references are nulled; listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleLeftBt = null;
    target.titleTextTv = null;
    target.titleRightBt = null;
    target.tabBgImg = null;
    target.tabFirstTv = null;
    target.tabSecTv = null;
    target.tabThrTv = null;
    target.viewPager = null;
  }
}
