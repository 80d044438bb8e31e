package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 搜索店铺的结果
 */
public class SearchStoreRequestResponse {

    private List<SearchStoreRequestDto> data;

    public List<SearchStoreRequestDto> getData() {
        return data;
    }

    /**
     * 一个店铺；ischeck(当前店铺)和distance由界面计算后设入
     */
    public static class SearchStoreRequestDto {
        private String id;
        private String store_name;
        private String store_address;
        private String img;
        private float star;
        private double latitude;
        private double longitude;
        private String distance;
        private boolean ischeck;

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

        public float getStar() {
            return star;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
