/*
 * Connects the activity's views to its fields and forwards clicks to its handler. bind looks up
 * each of the ten views by id and casts it into the matching field. Clicks on the back button, the
 * confirm button and the three area labels all go to the activity's single onViewClicked method,
 * which tells them apart by view id. unbind clears the same ten fields.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class ChosePositionActivity$$ViewBinder<T extends ChosePositionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once if the layout lacks the id. The description string names the
   * field and method, so the error says which binding broke. Every field is set here, so the
   * activity can use its views right after bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_bt, "field 'titleLeftBt' and method 'onViewClicked'");
    target.titleLeftBt = finder.castView(view, R.id.title_left_bt, "field 'titleLeftBt'");
    // DebouncingOnClickListener drops further clicks that arrive before the first one is handled.
    // A quick double tap therefore reaches onViewClicked only once, so the activity cannot finish
    // or return its result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views only get a field and no click listener.
    target.titleTextTv = finder.castView(finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'"), R.id.title_text_tv, "field 'titleTextTv'");
    target.mMapView = finder.castView(finder.findRequiredView(source, R.id.map_chosepistion, "field 'mMapView'"), R.id.map_chosepistion, "field 'mMapView'");
    target.tvPositon = finder.castView(finder.findRequiredView(source, R.id.tv_positon, "field 'tvPositon'"), R.id.tv_positon, "field 'tvPositon'");
    view = finder.findRequiredView(source, R.id.btn_position, "field 'btnPosition' and method 'onViewClicked'");
    target.btnPosition = finder.castView(view, R.id.btn_position, "field 'btnPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_streetname = finder.castView(finder.findRequiredView(source, R.id.ll_streetname, "field 'll_streetname'"), R.id.ll_streetname, "field 'll_streetname'");
    target.ry_picklist_province = finder.castView(finder.findRequiredView(source, R.id.ry_picklist_province, "field 'ry_picklist_province'"), R.id.ry_picklist_province, "field 'ry_picklist_province'");
    view = finder.findRequiredView(source, R.id.tv_chose_province, "field 'tv_chose_province' and method 'onViewClicked'");
    target.tv_chose_province = finder.castView(view, R.id.tv_chose_province, "field 'tv_chose_province'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chose_city, "field 'tv_chose_city' and method 'onViewClicked'");
    target.tv_chose_city = finder.castView(view, R.id.tv_chose_city, "field 'tv_chose_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chose_distrct, "field 'tv_chose_distrct' and method 'onViewClicked'");
    target.tv_chose_distrct = finder.castView(view, R.id.tv_chose_distrct, "field 'tv_chose_distrct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the references to the views so they can be released with the layout.
   * Any use of a field after this call sees null.
   */
  @Override public void unbind(T target) {
    target.titleLeftBt = null;
    target.titleTextTv = null;
    target.mMapView = null;
    target.tvPositon = null;
    target.btnPosition = null;
    target.ll_streetname = null;
    target.ry_picklist_province = null;
    target.tv_chose_province = null;
    target.tv_chose_city = null;
    target.tv_chose_distrct = null;
  }
}
