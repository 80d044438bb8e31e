/*
 * Holds the reply shared by login, registration and nearby-store lookup. It extends BaseResponse,
 * so callers check its status fields before reading data. LoginResponseDto carries the customer's
 * id, token, profile, VIP and privilege-card state, and a nested Store for the shop they belong
 * to. store_id and the Store's id both identify that shop. Both nested types are inner classes
 * marked Serializable, so instances hold a reference to their LoginResponse.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;

/**
 * 登录/注册/附近门店的应答：顾客信息和所属门店
 */
public class LoginResponse extends BaseResponse {
    /**
     * Stays null until set from outside, for example on a failed login.
     */
    private LoginResponseDto data;

    public LoginResponseDto getData() {
        return data;
    }

    public class LoginResponseDto implements Serializable {
        /**
         * Customer id, which differs from the store id below.
         */
        private String id;  //顾客id
        /**
         * Session token string returned at login, which other requests can carry.
         */
        private String token;
        private String custom_name;
        private String custom_phone;
        private String custom_photo;
        /**
         * The account's password field as sent in the reply.
         */
        private String custom_pwd;
        private String store_id;
        /**
         * VIP state; elsewhere in these beans 2 means member.
         */
        private int vip_status;
        /**
         * Whether a VIP password is already set, as an int flag.
         */
        private int has_vippwd;
        /**
         * Privilege-card flag, paired with end_time for the card's expiry timestamp.
         */
        private int is_special;  //特权卡
        private long end_time;  //特权卡到期时间
        /**
         * Integer, so this can be null when absent; guard before unboxing.
         */
        private Integer is_wxbind;
        /**
         * The customer's own store, with a display name, rating, distance and address parts.
         */
        private Store store;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getCustom_name() {
            return custom_name;
        }

        public String getCustom_phone() {
            return custom_phone;
        }

        public String getCustom_photo() {
            return custom_photo;
        }

        public String getCustom_pwd() {
            return custom_pwd;
        }

        public String getStore_id() {
            return store_id;
        }

        public int getVip_status() {
            return vip_status;
        }

        public int getHas_vippwd() {
            return has_vippwd;
        }

        public int getIs_special() {
            return is_special;
        }

        public long getEnd_time() {
            return end_time;
        }

        public Integer getIs_wxbind() {
            return is_wxbind;
        }

        public Store getStore() {
            return store;
        }
    }

    /**
     * 门店
     */
    public class Store implements Serializable {
        private String id;
        private String store_name;
        private String img;
        /**
         * Star rating as a float, matching the star field used for followed beauticians.
         */
        private float star;
        /**
         * Metres, the same unit as the nearby-store list.
         */
        private double distance;  //米
        private String visitCount;
        /**
         * Province, city and area names come as separate strings, to be joined with store_address
         * for a full address.
         */
        private String prov_name;
        private String city_name;
        private String area_name;
        private String store_address;

        public String getId() {
            return id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getImg() {
            return img;
        }

        public float getStar() {
            return star;
        }

        public double getDistance() {
            return distance;
        }

        public String getVisitCount() {
            return visitCount;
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

        public String getStore_address() {
            return store_address;
        }
    }
}
