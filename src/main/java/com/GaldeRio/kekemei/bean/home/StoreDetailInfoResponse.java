/*
 * Carries one store's name, image, phone, address and map coordinates, all read through getters
 * with no setters.
 */
package com.GaldeRio.kekemei.bean.home;

import java.io.Serializable;

/**
 * 门店信息
 */
public class StoreDetailInfoResponse implements Serializable {
    private String store_name;
    private String store_img;
    private String store_phone;
    private String store_address;
    /**
     * Latitude and longitude are primitive doubles, so a missing value reads as 0.0 rather than
     * null and can look like a real coordinate.
     */
    private double latitude;
    private double longitude;

    public String getStore_name() {
        return store_name;
    }

    public String getStore_img() {
        return store_img;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public String getStore_address() {
        return store_address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
