/*
 * Lists the stores the user has added, for switching stores. Each entry mixes server fields,
 * readable only through getters, with two local ones, distance and ischeck, which are set only
 * through setters. Each new entry starts with those two at null and false, so they must be
 * computed again after every reload.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 我添加的店铺列表（切换店铺）
 */
public class StoreListResponseDto {

    private List<StoreListResponse> data;

    public List<StoreListResponse> getData() {
        return data;
    }

    /**
     * 一个店铺；ischeck(当前店铺)和distance由界面计算后设入
     */
    public static class StoreListResponse {
        private String id;
        private String store_name;
        private String store_address;
        private String img;
        private float star;
        private double latitude;
        private double longitude;
        private int vip_status;//2 是该店会员
        /**
         * The only boxed flag here, so it is null when absent. Writing getIs_special() == 1
         * unboxes it and throws NullPointerException on null, so null-check first or use
         * Integer.valueOf(1).equals(...).
         */
        private Integer is_special;//1 开通特权卡
        private int buy_status;//1 有购买
        private int is_expercard;//1 有体验卡
        private int is_miaosha;//1 有秒杀
        private int is_ushare;//1 有优享
        /**
         * Stays null until setDistance stores the computed text.
         */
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

        public int getVip_status() {
            return vip_status;
        }

        public Integer getIs_special() {
            return is_special;
        }

        public int getBuy_status() {
            return buy_status;
        }

        public int getIs_expercard() {
            return is_expercard;
        }

        public int getIs_miaosha() {
            return is_miaosha;
        }

        public int getIs_ushare() {
            return is_ushare;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
