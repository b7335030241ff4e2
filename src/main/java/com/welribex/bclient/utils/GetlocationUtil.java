/*
 * Starts a LocationClient as soon as it is constructed and reports the result to the caller's
 * GetMyLocationListener as a GetLocationInfo. initLocation sets high-accuracy, GPS-enabled
 * positioning in bd09ll coordinates with address details, registers MyLocationListener and starts
 * the client. The listener sets code 200 with coordinates and address parts for GPS, network or
 * offline fixes, and code 0 for every other type. It then stops the client.
 */
package com.welribex.bclient.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.welribex.bclient.bean.GetLocationInfo;

/**
 * 获取当前经纬度
 */
public class GetlocationUtil {
	private Context context;
	private GetMyLocationListener locationCallback;

	private LocationClient locationClient;
	// 定位方式:普通、跟随、罗盘
	private MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
	public BDLocationListener myLocationListener = new MyLocationListener();
	boolean needLocate = true;

	/**
	 * The callback is stored before initLocation starts the client, so the listener already has a
	 * target for any result it receives.
	 */
	public GetlocationUtil(Context context, GetMyLocationListener locationCallback) {
		this.context = context;
		this.locationCallback = locationCallback;
		initLocation();
	}
	
	/**
	 * 接口回调
	 */
	public interface GetMyLocationListener {
		public void onLocated(GetLocationInfo info);
	}

	/**
	 * 初始化定位信息
	 */
	private void initLocation() {
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(myLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 设置返回的定位结果坐标系
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		// 开启gps
		option.setOpenGps(true);
		// 每1s定位一次
		option.setScanSpan(1000);
		option.setIsNeedLocationDescribe(true);

		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * 实现定位监听
	 */
	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			GetLocationInfo info = new GetLocationInfo();
			// The three success types copy the same fields and set code 200. Failure branches set
			// only code 0 and leave address and coordinates unset, so callers must check code
			// before reading lat or lon.
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				info.address = location.getAddrStr();
				info.code = 200;
				info.lat = location.getLatitude();
				info.lon = location.getLongitude();
				info.provice = location.getProvince();
				info.city = location.getCity();
				info.district = location.getDistrict();
				info.street = location.getStreet();
				info.streetNumber = location.getStreetNumber();
				locationCallback.onLocated(info);
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				info.address = location.getAddrStr();
				info.code = 200;
				info.lat = location.getLatitude();
				info.lon = location.getLongitude();
				info.provice = location.getProvince();
				info.city = location.getCity();
				info.district = location.getDistrict();
				info.street = location.getStreet();
				info.streetNumber = location.getStreetNumber();
				locationCallback.onLocated(info);
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				info.address = location.getAddrStr();
				info.code = 200;
				info.lat = location.getLatitude();
				info.lon = location.getLongitude();
				info.provice = location.getProvince();
				info.city = location.getCity();
				info.district = location.getDistrict();
				info.street = location.getStreet();
				info.streetNumber = location.getStreetNumber();
				locationCallback.onLocated(info);
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				info.code = 0;
				locationCallback.onLocated(info);
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				info.code = 0;
				locationCallback.onLocated(info);
				// This branch alone also calls T.show with a network message after notifying the
				// callback.
				T.show("网络不通导致定位失败，请检查网络是否通畅");
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				info.code = 0;
				locationCallback.onLocated(info);
			} else {
				info.code = 0;
				locationCallback.onLocated(info);
			}
			// Stops the client after every result, success or failure, so the 1000 ms scan span
			// does not keep callbacks coming. The class has no method that starts the client
			// again, so another fix needs a new instance.
			locationClient.stop();
		}
	}
}
