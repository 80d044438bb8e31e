/*
 * Holds one place for navigation. Latitude and longitude are fixed by the constructor and have no
 * setters. address stays null until setAddress is called, so callers must handle a place with no
 * address.
 */
package com.GaldeRio.kekemei.bean;

/**
 * 导航用的一个位置：纬度、经度和地址（地址可不设）
 */
public class MyLocation {

    private double latitude;
    private double longitude;
    private String address;

    public MyLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
