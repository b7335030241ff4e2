/*
 * Wires the main screen's bottom tab bar views into the fields of a MainActivity instance and
 * clears them again. bind looks up each view by resource id in the given source through the
 * finder, casts it to the field's declared type and stores it on the target, with the quoted text
 * naming the field for error messages. unbind nulls the same thirteen fields, so it belongs after
 * bind, once the views are no longer needed.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through findRequiredView, so an id missing from the layout fails the bind
   * instead of leaving that field null. castView converts to the declared type: RelativeLayout for
   * mShopCar_ly and LinearLayout for the other three tab containers.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_index_index_tv, "field 'mIndex_tv'");
    target.mIndex_tv = finder.castView(view, R.id.ac_index_index_tv, "field 'mIndex_tv'");
    view = finder.findRequiredView(source, R.id.ac_index_index_iv, "field 'mIndex_iv'");
    target.mIndex_iv = finder.castView(view, R.id.ac_index_index_iv, "field 'mIndex_iv'");
    view = finder.findRequiredView(source, R.id.ac_index_index_ly, "field 'mIndex_ly'");
    target.mIndex_ly = finder.castView(view, R.id.ac_index_index_ly, "field 'mIndex_ly'");
    view = finder.findRequiredView(source, R.id.ac_index_type_tv, "field 'mType_tv'");
    target.mType_tv = finder.castView(view, R.id.ac_index_type_tv, "field 'mType_tv'");
    view = finder.findRequiredView(source, R.id.ac_index_type_iv, "field 'mType_iv'");
    target.mType_iv = finder.castView(view, R.id.ac_index_type_iv, "field 'mType_iv'");
    view = finder.findRequiredView(source, R.id.ac_index_type_ly, "field 'mType_ly'");
    target.mType_ly = finder.castView(view, R.id.ac_index_type_ly, "field 'mType_ly'");
    view = finder.findRequiredView(source, R.id.ac_index_shop_car_tv, "field 'mShopCar_tv'");
    target.mShopCar_tv = finder.castView(view, R.id.ac_index_shop_car_tv, "field 'mShopCar_tv'");
    view = finder.findRequiredView(source, R.id.ac_index_shop_car_iv, "field 'mShopCar_iv'");
    target.mShopCar_iv = finder.castView(view, R.id.ac_index_shop_car_iv, "field 'mShopCar_iv'");
    view = finder.findRequiredView(source, R.id.ac_index_shop_car_ly, "field 'mShopCar_ly'");
    target.mShopCar_ly = finder.castView(view, R.id.ac_index_shop_car_ly, "field 'mShopCar_ly'");
    view = finder.findRequiredView(source, R.id.ac_index_mine_tv, "field 'mMine_tv'");
    target.mMine_tv = finder.castView(view, R.id.ac_index_mine_tv, "field 'mMine_tv'");
    view = finder.findRequiredView(source, R.id.ac_index_mine_iv, "field 'mMine_iv'");
    target.mMine_iv = finder.castView(view, R.id.ac_index_mine_iv, "field 'mMine_iv'");
    view = finder.findRequiredView(source, R.id.ac_index_mine_ly, "field 'mMine_ly'");
    target.mMine_ly = finder.castView(view, R.id.ac_index_mine_ly, "field 'mMine_ly'");
    view = finder.findRequiredView(source, R.id.tv_message_count, "field 'tvMessageCount'");
    target.tvMessageCount = finder.castView(view, R.id.tv_message_count, "field 'tvMessageCount'");
  }

  /**
   * Drops every view reference set in bind so the activity no longer holds the layout; code
   * touching these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.mIndex_tv = null;
    target.mIndex_iv = null;
    target.mIndex_ly = null;
    target.mType_tv = null;
    target.mType_iv = null;
    target.mType_ly = null;
    target.mShopCar_tv = null;
    target.mShopCar_iv = null;
    target.mShopCar_ly = null;
    target.mMine_tv = null;
    target.mMine_iv = null;
    target.mMine_ly = null;
    target.tvMessageCount = null;
  }
}
