/*
 * Holds a latitude and longitude pair, set together by the constructor.
 */
package com.syvevan.model;

/**
 * @Title: CovertLatLng
 */
public class CovertLatLng {
    public double lat;
    public double lng;

    public CovertLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
