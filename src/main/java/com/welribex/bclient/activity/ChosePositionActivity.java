/*
 * Lets the user pick a shop location on a map and returns it to the caller. The location client
 * reports the device position about once a second, and the orientation sensor turns the location
 * dot's heading. Taps on the map, and the end of each pan, trigger a reverse geocode; its result
 * sets latitude, longitude and the editable street text. Province, city and district are chosen in
 * turn from a server list shown in a RecyclerView. chooseLevel records which level the next item
 * click fills, and each choice is saved through UserBusiness. The confirm button checks the fields
 * and returns coordinates, area ids and text with result code 101.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.AreaListBean;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 选地址
 */
public class ChosePositionActivity extends BaseActivity implements SensorEventListener,
        OnGetGeoCoderResultListener {

    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.map_chosepistion)
    MapView mMapView;
    @Bind(R.id.tv_positon)
    EditText tvPositon;
    @Bind(R.id.btn_position)
    Button btnPosition;
    @Bind(R.id.ll_streetname)
    LinearLayout ll_streetname;
    @Bind(R.id.ry_picklist_province)
    RecyclerView ry_picklist_province;
    @Bind(R.id.tv_chose_province)
    TextView tv_chose_province;
    @Bind(R.id.tv_chose_city)
    TextView tv_chose_city;
    @Bind(R.id.tv_chose_distrct)
    TextView tv_chose_distrct;
    /**
     * The coordinates that get returned. Several steps overwrite them: the first location fix, a
     * marker selection, and every reverse-geocode result.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * Last sensor heading cut down to whole degrees. Both location fixes and sensor redraws use
     * it.
     */
    private int direction = 0;
    LocationClient locationClient;
    public MyLocationListenner locationListener;
    private BaiduMap baiduMap;
    private String address = "";
    GeoCoder geoCoder = null;
    /**
     * Stays true until the first fix centres the camera. onCreate sets it to false when the caller
     * supplied coordinates, so the camera does not jump to the device position.
     */
    private boolean firstLocate = true;
    BitmapDescriptor markerIcon;
    private LatLng selectedPosition;
    /**
     * Null until the first fix arrives. onSensorChanged reuses its coordinates and redraws nothing
     * while it is null.
     */
    private MyLocationData locationData;
    private SensorManager sensorManager;
    private float accuracy;
    private Double lastHeading = 0.0;
    private int chooseLevel = 0; //0代表未选择，1代表选省份，2代表选城市，3代表选区/县
    /**
     * Passed to setResult on confirm; the caller reads the extras under this code.
     */
    private int resultCode = 101;
    private BaseRVAdapter adapter;
    private String placeholderText = "";
    private String provinceId = "";
    private String cityId = "";
    private String districtId = "";
    private String detailAddress = "";
    /**
     * Input keys for the caller's starting point. They are read as strings and parsed with
     * Double.valueOf, so a non-numeric value throws. The result uses the separate lowercase keys
     * "lat" and "lon".
     */
    public static final String LAT_EXTRA_KEY = "LAT";
    public static final String LON_EXTRA_KEY = "LON";
    /**
     * Keyed by list position and filled on every item click, so a new level's click at the same
     * position replaces the earlier name.
     */
    private Map<Integer, String> selectedNames = new HashMap();
    private List<AreaListBean.DataBean> areaList = new ArrayList();
    /**
     * Grows by one entry on every item click across all levels.
     */
    private List<AreaListBean.DataBean> selectedAreas = new ArrayList();


    /**
     * Receives repeated fixes from the location client, at the 1000 ms scan span set in onCreate.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // mMapView is set to null in onDestroy, so fixes that arrive after the activity is
            // destroyed are dropped here.
            if (bdLocation == null || mMapView == null)
                return;

            Log.e("自动定位获得经度", "" + longitude);
            Log.e("自动定位获得纬度", "" + latitude);

            accuracy = bdLocation.getRadius();

            // Uses the current sensor heading, so the dot keeps its direction between sensor
            // events.
            locationData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(direction).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(locationData);

            // Only the first fix moves the camera, to zoom 18 on the device. Later fixes just move
            // the dot, so the user's panning is not undone every second.
            if (firstLocate) {
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                firstLocate = false;
                LatLng loc = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(loc).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }

        }

        public void onLocation(BDLocation location) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choseposition);
        markerIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_marka);
        // Must come after setContentView and before mMapView is used, because the views only exist
        // once the layout is inflated and bound.
        ButterKnife.bind(this);
        baiduMap = mMapView.getMap();
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        String lat = getIntent().getStringExtra(LAT_EXTRA_KEY);
        String lon = getIntent().getStringExtra(LON_EXTRA_KEY);
        // If either extra is blank, selection starts empty and the first fix centres the map.
        // Otherwise the given point becomes the selection, and initMapListeners marks it and
        // reverse-geocodes it.
        if (StringUtils.isBlank(lat) || StringUtils.isBlank(lon)) {
        } else {
            selectedPosition = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
            longitude = Double.valueOf(lon);
            latitude = Double.valueOf(lat);
            firstLocate = false;
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        locationListener = new MyLocationListenner();
        locationClient.registerLocationListener(locationListener);
        // Turns on GPS and asks for coordinates in the bd09ll system, the same system the map
        // draws in. A scan span of 1000 ms makes the client report repeatedly instead of once.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
        initMapListeners();
        titleTextTv.setText("选择位置");
        // Area names from an earlier session are shown only when all three are stored. The ids are
        // restored under the same all-three rule but checked separately.
        if (!TextUtils.isEmpty(UserBusiness.getChoseProvince()) &&
                !TextUtils.isEmpty(UserBusiness.getChoseCity()) &&
                !TextUtils.isEmpty(UserBusiness.getChoseDist())) {
            tv_chose_province.setText(UserBusiness.getChoseProvince());
            tv_chose_city.setText(UserBusiness.getChoseCity());
            tv_chose_distrct.setText(UserBusiness.getChoseDist());
        }
        if (!TextUtils.isEmpty(UserBusiness.getChoseProvinceId()) &&
                !TextUtils.isEmpty(UserBusiness.getChoseCityId()) &&
                !TextUtils.isEmpty(UserBusiness.getChoseDistId())) {
            provinceId = UserBusiness.getChoseProvinceId();
            cityId = UserBusiness.getChoseCityId();
            districtId = UserBusiness.getChoseDistId();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Orientation events arrive at UI rate while the activity is in the foreground and drive
        // onSensorChanged. The listener is removed in onStop.
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        //取消注册传感器监听
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //退出时销毁定位
        locationClient.stop();
        // The location client is stopped and the geocoder is destroyed before the map view. This
        // way no further callbacks reach a torn-down map.
        geoCoder.destroy();
        //关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        super.onDestroy();
        mMapView.onDestroy();
        // Setting the field to null is what makes onReceiveLocation ignore later fixes.
        mMapView = null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Pans the camera to the location a forward geocode found.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(geoCodeResult.getLocation());
        baiduMap.animateMapStatus(u);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure the user sees a toast, and the coordinates and street text keep their earlier
        // values.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            T.show("抱歉，未能找到结果");
        } else {
            // Clears the overlays and recentres on the point the geocoder matched.
            baiduMap.clear();
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
                    .getLocation()));
            // The returned coordinates become the values sent back on confirm, and may differ from
            // the point that was tapped.
            longitude = result.getLocation().longitude;
            latitude = result.getLocation().latitude;
            address = result.getAddress();
            // Joins province, city and district with no separator. The street text below is street
            // plus number, and the user can still edit it before confirming.
            detailAddress = result.getAddressDetail().province + result.getAddressDetail().city + result.getAddressDetail().district;
            tvPositon.setText(result.getAddressDetail().street + result.getAddressDetail().streetNumber);
        }
    }

    @Override
    public void dump(String s, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strings) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        double x = sensorEvent.values[SensorManager.DATA_X];
        // The dot is redrawn only when the heading moves more than 1 degree from the previous
        // event. For example, 90.4 to 91.6 redraws, but 90.4 to 91.2 does not. lastHeading updates
        // on every event, so steady drift of 0.5 per event never redraws. The dot uses the
        // coordinates of the last location fix, and is not redrawn before the first fix.
        if (locationData != null && Math.abs(x - lastHeading) > 1.0) {
            // A cast drops the fraction, so a heading of 91.6 gives 91.
            direction = (int) x;
            // 构造定位数据
            locationData = new MyLocationData.Builder()
                    .accuracy(accuracy)
                    // 设置方向信息
                    .direction(direction).latitude(locationData.latitude)
                    .longitude(locationData.longitude).build();
            // 设置定位数据
            baiduMap.setMyLocationData(locationData);
        }
        lastHeading = x;
    }

    /**
     * Handles every bound click. The three area labels set chooseLevel before loading the list, so
     * that the item click handler in setupAreaList knows which level to fill.
     */
    @OnClick({R.id.title_left_bt, R.id.tv_chose_province, R.id.tv_chose_city, R.id.tv_chose_distrct,
            R.id.btn_position})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left_bt:
                finish();
                break;
            case R.id.tv_chose_province:
                chooseLevel = 1;
                // An empty area id requests the top-level list of provinces.
                showDomainConfirmDialog("");
                break;
            case R.id.tv_chose_city:
                // The city list is loaded by province id, and the district list below by city id,
                // so each level needs the one above it chosen first.
                if (!TextUtils.isEmpty(provinceId)) {
                    chooseLevel = 2;
                    showDomainConfirmDialog(provinceId);
                } else {
                    T.show("请先选择省份");
                }
                break;
            case R.id.tv_chose_distrct:
                if (!TextUtils.isEmpty(cityId)) {
                    chooseLevel = 3;
                    showDomainConfirmDialog(cityId);
                } else {
                    T.show("请先选择所在城市");
                }
                break;
            case R.id.btn_position:
                // Confirm needs a city id, a district id and non-empty street text; each missing
                // one shows the same toast.
                if (TextUtils.isEmpty(provinceId) && TextUtils.isEmpty(cityId) && TextUtils.isEmpty(districtId)) {
                    T.show("请填写完整的店铺地址！");
                } else if (TextUtils.isEmpty(cityId)) {
                    T.show("请填写完整的店铺地址！");
                } else if (TextUtils.isEmpty(districtId)) {
                    T.show("请填写完整的店铺地址！");
                } else if (TextUtils.isEmpty(tvPositon.getText().toString())) {
                    T.show("请填写完整的店铺地址！");
                } else {
                    Intent intent = new Intent();
                    // Coordinates are sent as decimal strings built by string concatenation, for
                    // example 31.2304 becomes "31.2304".
                    intent.putExtra("lat", "" + latitude);
                    intent.putExtra("lon", "" + longitude);
                    intent.putExtra("areaIdL1", provinceId);
                    intent.putExtra("areaIdL2", cityId);
                    intent.putExtra("areaIdL3", districtId);
                    // areaDesc joins the three visible names with no separator.
                    intent.putExtra("areaDesc", tv_chose_province.getText().toString() + tv_chose_city.getText().toString() + tv_chose_distrct.getText().toString());
                    intent.putExtra("address", tvPositon.getText().toString());
                    setResult(resultCode, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Tap, POI tap, long press and double tap all move the selection, mark it and reverse-geocode
     * it.
     */
    private void initMapListeners() {
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {

            }
        });

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng position) {
                selectedPosition = position;
                updateSelectedPosition();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                selectedPosition = mapPoi.getPosition();
                updateSelectedPosition();
                // Returning false leaves the map's own POI handling as it is.
                return false;
            }
        });

        baiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng position) {
                selectedPosition = position;
                updateSelectedPosition();
            }
        });

        baiduMap.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
            @Override
            public void onMapDoubleClick(LatLng position) {
                selectedPosition = position;
                updateSelectedPosition();
            }
        });

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            // When a pan or zoom ends, the new map centre is reverse-geocoded. The street text and
            // coordinates follow the centre even if no tap was made.
            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                LatLng target = baiduMap.getMapStatus().target;
                ReverseGeoCodeOption option = (new ReverseGeoCodeOption()).location(target);
                geoCoder.reverseGeoCode(option);
            }
        });
        // Marks the caller's starting point, if one was given; otherwise this does nothing.
        updateSelectedPosition();
    }

    /**
     * Clears the current list first, and the visible adapter shares that list, so old entries
     * disappear while the request runs. The progress dialog covers the load. A success goes to
     * onAreasLoaded, and any error shows a server-error toast.
     */
    private void showDomainConfirmDialog(String areaId) {
        areaList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        RESTApiImpl.getAreaList(areaId,
                PBUtil.createProgressDialog(ChosePositionActivity.this))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object obj) {
                        onAreasLoaded((AreaListBean) obj);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object obj) {
                        T.show(R.string.error_server);
                    }
                });
    }

    /**
     * 更新选中位置
     */
    private void updateSelectedPosition() {

        // Null only when no caller point was given and nothing has been tapped yet.
        if (selectedPosition != null) {
            longitude = selectedPosition.longitude;
            latitude = selectedPosition.latitude;
            Log.e("选择经度", "" + longitude);
            Log.e("选择纬度", "" + latitude);
            MarkerOptions markerOption = new MarkerOptions()
                    .position(selectedPosition).icon(markerIcon);
            // Clearing the overlays first keeps at most one marker on the map. The address arrives
            // later, through onGetReverseGeoCodeResult.
            baiduMap.clear();
            baiduMap.addOverlay(markerOption);
            LatLng latLng = new LatLng(latitude, longitude);
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
            reverseGeoCodeOption.location(latLng);
            geoCoder.reverseGeoCode(reverseGeoCodeOption);
        }
    }

    /**
     * Builds a new adapter around the current areaList on every load. onAreasLoaded replaces the
     * list object, and an older adapter would still hold the previous list.
     */
    private void setupAreaList() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ry_picklist_province.setLayoutManager(mLayoutManager);
        adapter = new BaseRVAdapter(this, areaList) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_arealist;
            }

            @Override
            public void convert(BaseViewHolder holder, int position) {
                holder.setText2(R.id.tv_areachose_list, areaList.get(position).getAreaName());
            }
        };
        ry_picklist_province.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Copies the clicked entry's id and name into a new record, so that record does
                // not share the entry from the list.
                AreaListBean.DataBean data = new AreaListBean.DataBean();
                selectedNames.put(position, areaList.get(position).getAreaName());
                data.setAreaId(areaList.get(position).getAreaId());
                data.setAreaName(areaList.get(position).getAreaName());
                selectedAreas.add(data);
                // Province, city and district each write their own id, label and saved value. Each
                // then hides the list and shows the confirm button again.
                if (chooseLevel == 1) {
                    String newProvinceId = String.valueOf(areaList.get(position).getAreaId());
                    // Choosing a different province clears the city and district everywhere:
                    // fields, labels and saved values. For example, with provinceId "11", choosing
                    // "12" clears them, while choosing "11" again keeps them.
                    if (!newProvinceId.equals(provinceId)) {
                        cityId = "";
                        districtId = "";
                        tv_chose_city.setText("");
                        tv_chose_distrct.setText("");
                        UserBusiness.setChoseCity("");
                        UserBusiness.setChoseCityId("");
                        UserBusiness.setChoseDist("");
                        UserBusiness.setChoseDistId("");
                    }
                    provinceId = newProvinceId;
                    tv_chose_province.setText(areaList.get(position).getAreaName());
                    ry_picklist_province.setVisibility(View.GONE);
                    btnPosition.setVisibility(View.VISIBLE);
                    UserBusiness.setChoseProvince(tv_chose_province.getText().toString());
                    UserBusiness.setChoseProvinceId(provinceId);
                } else if (chooseLevel == 2) {
                    cityId = String.valueOf(areaList.get(position).getAreaId());
                    tv_chose_city.setText(areaList.get(position).getAreaName());
                    ry_picklist_province.setVisibility(View.GONE);
                    btnPosition.setVisibility(View.VISIBLE);
                    UserBusiness.setChoseCity(tv_chose_city.getText().toString());
                    UserBusiness.setChoseCityId(cityId);
                } else if (chooseLevel == 3) {
                    districtId = String.valueOf(areaList.get(position).getAreaId());
                    tv_chose_distrct.setText(areaList.get(position).getAreaName());
                    ry_picklist_province.setVisibility(View.GONE);
                    btnPosition.setVisibility(View.VISIBLE);
                    UserBusiness.setChoseDist(tv_chose_distrct.getText().toString());
                    UserBusiness.setChoseDistId(districtId);
                } else {
                    // With no level set, the list stays visible and the confirm button stays
                    // hidden.
                    ry_picklist_province.setVisibility(View.VISIBLE);
                    btnPosition.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only code "200" shows the new list. For any other code the list stays as
     * showDomainConfirmDialog cleared it, and the earlier visibility of the list and button is
     * kept.
     */
    void onAreasLoaded(AreaListBean domainListBean) {
        String responseCode = domainListBean.getCode();
        if (responseCode.equals("200")) {
            areaList = domainListBean.getData();
            ry_picklist_province.setVisibility(View.VISIBLE);
            // The confirm button stays hidden until an item is picked, so the user cannot confirm
            // while a choice is open.
            btnPosition.setVisibility(View.GONE);
            setupAreaList();
        }
    }
}
