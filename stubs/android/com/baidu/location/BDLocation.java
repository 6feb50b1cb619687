// Stand-in for Baidu Location SDK's BDLocation (not served by any registry here): one fix and its address.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    /**
     * Only code in this package can set these fields, while the SDK's BDLocation has public
     * setters such as setLatitude.
     */
    int locType = TypeCriteriaException;
    double latitude;
    double longitude;
    float radius;
    String addrStr;
    String province;
    String city;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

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
}
