/*
 * Wraps the single store found by scanning a store code: id, name, address, image and coordinates.
 * latitude and longitude are primitive doubles, so a store sent without them reads as 0.0, 0.0
 * rather than null. Check for that before measuring distance.
 */
package com.GaldeRio.kekemei.bean;

/**
 * 扫店铺二维码得到的店铺
 */
public class QecodeStoreResponse {

    private QecodeStoreResponseDto data;

    public QecodeStoreResponseDto getData() {
        return data;
    }

    /**
     * 扫到的店铺
     */
    public static class QecodeStoreResponseDto {
        private String id;
        private String store_name;
        private String store_address;
        private String img;
        private double latitude;
        private double longitude;

        public String getId() {
            return id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_address() {
            return store_address;
        }

        public String getImg() {
            return img;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
