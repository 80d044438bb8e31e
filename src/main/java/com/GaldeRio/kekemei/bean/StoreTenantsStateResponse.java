/*
 * Shows the user's store application along with its review outcome. The account, name, phone,
 * address and region names are display-only strings, and why carries the reason the application
 * was returned.
 */
package com.GaldeRio.kekemei.bean;

/**
 * 当前用户入驻店铺的审核状态与资料 (Ucenter/shopInfo)
 */
public class StoreTenantsStateResponse {

    private StoreTenantsStateResponseDto data;

    public StoreTenantsStateResponseDto getData() {
        return data;
    }

    /**
     * 店铺资料；why是被退回的原因
     */
    public static class StoreTenantsStateResponseDto {
        private String keeper_phone;//商户账号
        private String store_name;
        private String store_phone;
        private String store_address;
        private String prov_name;
        private String city_name;
        private String area_name;
        /**
         * A String that is never set stays null, so guard it before showing the reason row.
         */
        private String why;

        public String getKeeper_phone() {
            return keeper_phone;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public String getStore_address() {
            return store_address;
        }

        public String getProv_name() {
            return prov_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getWhy() {
            return why;
        }
    }
}
