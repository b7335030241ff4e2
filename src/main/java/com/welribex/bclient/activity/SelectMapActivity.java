/*
 * Shows a target location on a Baidu map, with a second marker at the user's stored position when
 * one is available. onCreate initializes the map SDK before inflating the layout; initViews then
 * reads the intent, sets the zoom and calls drawMarkers. With a "type" extra of 1, the screen also
 * loads a distribution record and shows its address line. The send button opens
 * AddDistributionActivity with that record's code, address and name. The MapView's own lifecycle
 * calls are forwarded from onResume, onPause and onDestroy.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.AddDistributionListInfo;
import com.welribex.bclient.business.UserBusiness;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * 查看地图
 */
public class SelectMapActivity extends BaseActivity {

  /**
   * MapView 是地图主控件
   */
  private MapView mapView;

  private BaiduMap baiduMap;

  private TextView addressText;

  private Button sendButton;

  private LinearLayout addressLayout;

  private LatLng userLatLng;
  private LatLng targetLatLng;
  private BitmapDescriptor startIcon;
  private BitmapDescriptor endIcon;
  private Marker startMarker, endMarker;
  private AddDistributionListInfo distributionInfo;
  /**
   * Read from the "type" extra. A value of 1 loads the distribution record and address text; any
   * other value hides the address layout.
   */
  private int type = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The Baidu map SDK is initialized with the application context before setContentView inflates
    // the layout that holds the MapView.
    SDKInitializer.initialize(getApplicationContext());
    setContentView(R.layout.activity_online);
    initViews();
    setListeners();
  }

  private void setListeners() {
    sendButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(SelectMapActivity.this, AddDistributionActivity.class);
        intent.putExtra("lmcode", distributionInfo.code);
        // distributionInfo is read only when type is 1. The address is areaName1, then areaName2,
        // then crmAddress1 when it is non-empty; for example, "A", "B" and an empty address give
        // "AB".
        intent.putExtra("mAddress", distributionInfo.areaName1 + distributionInfo.areaName2 + (TextUtils.isEmpty(distributionInfo.crmAddress1) ? "" : distributionInfo.crmAddress1));
        intent.putExtra("mName", distributionInfo.lmName);
        startActivity(intent);
      }
    });
    leftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  private void initViews() {
    mapView = (MapView) findViewById(R.id.bmapView);
    baiduMap = mapView.getMap();
    addressText = (TextView) findViewById(R.id.ac_online_ac_address_tv);
    sendButton = (Button) findViewById(R.id.ac_online_ac_send_bt);
    initTitleBar(true, "查看地址", false);
    addressLayout = (LinearLayout) findViewById(R.id.ac_online_address_ly);
    type = getIntent().getIntExtra("type", 0);
    targetLatLng = getIntent().getParcelableExtra("latLng");
    L.logError(targetLatLng.latitude + "lo" + targetLatLng.longitude);
    // The stored position is "latitude,longitude", and the -1 limit keeps a trailing empty field.
    // So "30.5," or a value without a comma yields an empty longitude, and no user marker is
    // drawn.
    String[] uParts = UserBusiness.getPosition().split(",", -1);
    String uLat = uParts[0];
    String uLng = uParts.length > 1 ? uParts[1] : "";
    if (!TextUtils.isEmpty(uLat) && !TextUtils.isEmpty(uLng)) {
      userLatLng = new LatLng(Double.parseDouble(uLat), Double.parseDouble(uLng));
    }
    startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_start);
    endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_end);
    // This zoom of 14 is replaced by the zoom of 13 that drawMarkers sets right after.
    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14);
    baiduMap.setMapStatus(mapStatusUpdate);
    if (type == 1) {
      distributionInfo = (AddDistributionListInfo) getIntent().getSerializableExtra("info");
      addressText.setText(getIntent().getStringExtra("address"));
    } else {
      addressLayout.setVisibility(View.GONE);
    }
    drawMarkers();

  }

  private void drawMarkers() {
    MarkerOptions mo;
    // Centres the camera on the user's position, not on the target, at zoom 13.
    MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(
            new MapStatus.Builder()
                    .target(userLatLng)
                    .zoom(13)
                    .build());
    baiduMap.setMapStatus(msu);
    if (userLatLng != null) {
      mo = new MarkerOptions().position(userLatLng).icon(startIcon)
              .zIndex(8).draggable(false);
      baiduMap.addOverlay(mo);
    }

    // The target marker is always added, after the optional start marker. Both use the same
    // z-index and are not draggable.
    mo = new MarkerOptions().position(targetLatLng).icon(endIcon)
            .zIndex(8).draggable(false);
    baiduMap.addOverlay(mo);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The MapView is destroyed after the activity's own onDestroy, and the reference is then
    // dropped.
    mapView.onDestroy();
    mapView = null;
  }

  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override
  public void dump(String s, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strings) {

  }
}
