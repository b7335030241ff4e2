package com.welribex.bclient.bean;

/**
 * Location result. code is 200 when the fix succeeded; otherwise 0 and the other fields stay unset.
 */
public class GetLocationInfo {

	public int code;
	public double lat; // 纬度
	public double lon; // 经度
	public String address;
	public String provice; // 省
	public String city;
	public String district;
	public String street;
	public String streetNumber;

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public String getProvice() {
		return provice;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
