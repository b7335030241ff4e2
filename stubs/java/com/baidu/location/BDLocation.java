// Stand-in for the Baidu Location SDK 7.x (com.baidu.location, not served by any registry):
// com.baidu.location.BDLocation, one location result. This stand-in never gets a fix: the
// LocationClient reports results of type TypeCriteriaException with no coordinates or address.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    /** What the SDK reports as latitude/longitude when it has no fix. */
    static final double NO_COORDINATE = 4.9E-324;

    private int locType;
    private double latitude = NO_COORDINATE;
    private double longitude = NO_COORDINATE;
    private float radius;
    private String addrStr;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;

    BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
