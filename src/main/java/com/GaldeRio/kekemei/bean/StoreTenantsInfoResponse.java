/*
 * Holds a store-entry application as it was submitted, so an edit form can be pre-filled from it.
 * Every value is read-only, so the form must copy values into its own fields rather than edit this
 * object. The location comes three ways: int region ids, region names, and coordinates. Rebuilding
 * a region picker needs the ids, while labels can use the names directly.
 */
package com.GaldeRio.kekemei.bean;

/**
 * 已提交的入驻店铺资料 (ucenter/saveagoInfo)，修改时回填
 */
public class StoreTenantsInfoResponse {

    private StoreTenantsInfoResponseDto data;

    public StoreTenantsInfoResponseDto getData() {
        return data;
    }

    /**
     * 店铺资料
     */
    public static class StoreTenantsInfoResponseDto {
        private String id;//店铺id
        private String store_name;
        private String store_phone;
        private String store_address;
        private String store_keeper;//店主
        private String keeper_idcard;
        private String idcard1;//身份证正面
        private String idcard2;//身份证反面
        private String idcard3;//手持身份证
        /**
         * An int, so 0, for an absent field, matches neither 1 nor 2. Treat it as unknown rather
         * than as no licence.
         */
        private int bus_licence;//营业执照 1:有 2:没有
        private String bus_licence_img;
        private String bus_licence_name;
        private String bus_licence_number;
        private String bus_licence_type;
        private String store_img;
        /**
         * Primitive doubles, so absent coordinates read as 0.0, 0.0, a real point at sea. Do not
         * treat that as a valid store location.
         */
        private double latitude;
        private double longitude;
        /**
         * Split on "," to get the days: "1,2,3,4,5" gives five entries.
         */
        private String weekday;//营业日，如"1,2,3,4,5,6,7"
        /**
         * Both times are kept as text and are not checked here, so busendtime is not guaranteed to
         * be later than busstarttime.
         */
        private String busstarttime;
        private String busendtime;
        /**
         * Int ids, so a missing region reads as 0. Check for 0 before looking a region up.
         */
        private int prov;
        private int city;
        private int area;
        private String prov_name;
        private String city_name;
        private String area_name;

        public String getId() {
            return id;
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

        public String getStore_keeper() {
            return store_keeper;
        }

        public String getKeeper_idcard() {
            return keeper_idcard;
        }

        public String getIdcard1() {
            return idcard1;
        }

        public String getIdcard2() {
            return idcard2;
        }

        public String getIdcard3() {
            return idcard3;
        }

        public int getBus_licence() {
            return bus_licence;
        }

        public String getBus_licence_img() {
            return bus_licence_img;
        }

        public String getBus_licence_name() {
            return bus_licence_name;
        }

        public String getBus_licence_number() {
            return bus_licence_number;
        }

        public String getBus_licence_type() {
            return bus_licence_type;
        }

        public String getStore_img() {
            return store_img;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getWeekday() {
            return weekday;
        }

        public String getBusstarttime() {
            return busstarttime;
        }

        public String getBusendtime() {
            return busendtime;
        }

        public int getProv() {
            return prov;
        }

        public int getCity() {
            return city;
        }

        public int getArea() {
            return area;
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
    }
}
