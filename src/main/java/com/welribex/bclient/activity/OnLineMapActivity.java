/*
 * Lets the user pick a point on a Baidu map, shows its reverse-geocoded address and submits that
 * point as the user's position. onCreate initialises the map SDK, initView builds the map,
 * location client and geocoder and marks any saved position, then initListeners wires the buttons.
 * Location fixes reach updateLocation through MyLocationListener; it moves the my-location dot and
 * centres the map once. A map tap goes through markLocation, which records selectedLatLng and
 * starts a reverse geocode whose callback fills addressView. onSubmitClick sends the point and the
 * address text, and a 200 reply stores the point as "lat,lng" in UserBusiness before the activity
 * closes.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.LoadingDialog;

import java.util.HashMap;

public class OnLineMapActivity extends BaseActivity {

    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Registered with locationClient in initView, so each delivered fix goes through this listener
     * to updateLocation.
     */
    public BDLocationListener locationListener = new MyLocationListener();
    public BitmapDescriptor myLocationIcon;
    private BitmapDescriptor addressIcon;
    /**
     * True until the first GPS or network fix, so updateLocation centres and zooms the map only
     * once even though fixes keep arriving every 1000 ms.
     */
    boolean firstLocation = true;
    private MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;

    private TextView addressView;
    private Button sendButton;

    private GeoCoder geoCoder;
    /**
     * One option object is reused for every reverse geocode, and each caller sets its location
     * just before calling reverseGeoCode.
     */
    private ReverseGeoCodeOption reverseGeoCodeOption;
    private LoadingDialog loadingDialog;
    /**
     * Set only by markLocation after a map tap and null until then; onSubmitClick refuses to send
     * while it is null.
     */
    private LatLng selectedLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK has to be initialised before setContentView inflates the layout that holds
        // the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_online);
        initView();
        // Runs after initView because sendButton is only assigned there.
        initListeners();
    }

    private void initListeners() {
        sendButton.setOnClickListener(view -> onSubmitClick(view));
        leftButton.setOnClickListener(v -> onBackClick(v));
    }

    /**
     * Keeps a single marker at the tapped point, enables sending and starts a reverse geocode; the
     * address arrives later in the geocoder listener from initView, which also dismisses the
     * loading dialog shown by the tap.
     */
    private void markLocation(LatLng latLng) {
        selectedLatLng = latLng;
        // Clearing first also removes a saved-position or first-fix marker added earlier.
        baiduMap.clear();

        MarkerOptions ooA = new MarkerOptions().position(latLng).icon(addressIcon)
                .zIndex(9).draggable(false);
        baiduMap.addOverlay(ooA);
        sendButton.setEnabled(true);
        sendButton.setBackgroundResource(R.drawable.buyallbutton_background);
        reverseGeoCodeOption.location(latLng);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this, "");
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        // initLocation uses baiduMap and locationClient, so both must exist before this call; it
        // also installs the map tap listener.
        initLocation();

        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode,
                true, null));

        addressIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
        addressView = (TextView) findViewById(R.id.ac_online_ac_address_tv);
        sendButton = (Button) findViewById(R.id.ac_online_ac_send_bt);
        // Stays disabled until markLocation runs, so a point has to be tapped before the button
        // works.
        sendButton.setEnabled(false);
        sendButton.setBackgroundResource(R.drawable.buyallbutton_dis_background);

        initTitleBar(true,"选择地址", false);

        geoCoder = GeoCoder.newInstance();
        reverseGeoCodeOption = new ReverseGeoCodeOption();

        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Any reply closes the tap's dialog and replaces the address text, including
                // replies to the saved-position and first-fix geocodes.
                loadingDialog.dismiss();
                addressView.setText(reverseGeoCodeResult.getAddress());
            }
        });

        // The saved position has the form "lat,lng" written by onSubmitResult, so "39.9,116.4"
        // gives LatLng(39.9, 116.4). It is marked and geocoded, but selectedLatLng stays null, so
        // sending still needs a tap.
        String position = UserBusiness.getPosition();
        if (!TextUtils.isEmpty(position)) {
            String latitude = UserBusiness.getPosition().split(",")[0];
            String longitude = UserBusiness.getPosition().split(",")[1];
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                MarkerOptions ooA = new MarkerOptions().position(latLng).icon(addressIcon)
                        .zIndex(9).draggable(false);
                baiduMap.addOverlay(ooA);

                reverseGeoCodeOption.location(latLng);
                geoCoder.reverseGeoCode(reverseGeoCodeOption);
            }
        }
    }

    /**
     * Only GPS and network fixes move the map; offline, server-error and criteria results are
     * ignored, and a network exception shows a message.
     */
    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                updateLocation(location);
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                updateLocation(location);
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation || location.getLocType() == BDLocation.TypeServerError) {
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                T.show("网络不通导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            }
        }
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(1000);//发起定位请求的间隔（ms）
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        locationClient.setLocOption(option);
        // Starts fixes at the 1000 ms scan span set above, each delivered to locationListener.
        locationClient.start();

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // The timeout of 10 * 1000L = 10000 ms hides the dialog if the reverse geocode
                // never answers.
                loadingDialog.showWithTimeout(10 * 1000L);
                markLocation(latLng);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // POI taps mark nothing: this returns false without calling markLocation.
                return false;
            }
        });
    }

    void onBackClick(View view) {
        finish();
    }

    public void updateLocation(BDLocation location) {
        // onDestroy sets mapView to null, so a fix that arrives after destruction is dropped here.
        if (location == null || mapView == null) {
            return;
        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        if (firstLocation) {
            firstLocation = false;
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // With no saved position and no tapped point, the first fix is marked and geocoded to
            // fill the address. selectedLatLng is still unset, so submitting still needs a tap.
            if (TextUtils.isEmpty(UserBusiness.getPosition()) && selectedLatLng == null) {
                MarkerOptions ooA = new MarkerOptions().position(latLng).icon(addressIcon)
                        .zIndex(9).draggable(false);
                baiduMap.addOverlay(ooA);

                reverseGeoCodeOption.location(latLng);
                geoCoder.reverseGeoCode(reverseGeoCodeOption);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the map, location updates and geocoder; mapView is nulled last so a late location
        // callback hits the guard in updateLocation.
        mapView.onDestroy();
        locationClient.stop();
        geoCoder.destroy();
        baiduMap.setMyLocationEnabled(false);
        mapView = null;
        super.onDestroy();
    }

    void onSubmitResult(CommonResult result) {
        // Only code 200 counts as success; the point is then saved in the comma-separated form
        // that initView splits back into latitude and longitude.
        if (result.getCode() == 200) {
            T.show2("提交成功");
            UserBusiness.setPosition(selectedLatLng.latitude + "," + selectedLatLng.longitude);
            this.finish();
        } else {
            T.show2("提交失败");
        }
    }

    void onSubmitClick(View view) {
        // A geocoded address alone is not enough; an address from the saved position or first fix
        // still needs a tapped point.
        if (TextUtils.isEmpty(addressView.getText().toString()) || selectedLatLng == null) {
            T.show2("请选择一个地址");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userno", UserBusiness.getUserId());
        map.put("address", addressView.getText().toString());
        map.put("latitude", String.valueOf(selectedLatLng.latitude));
        map.put("longitude", String.valueOf(selectedLatLng.longitude));
        // The request carries a progress dialog from PBUtil; a reply goes to onSubmitResult, and
        // any error shows the server error string.
        RESTApiImpl.updateUserPosition(map, PBUtil.createProgressDialog(this)).subscribe(result -> onSubmitResult(result), throwable -> T.show(R.string.error_server));
    }

}
