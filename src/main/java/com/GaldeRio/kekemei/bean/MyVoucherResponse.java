/*
 * Holds vouchers grouped by store: one entry per store, each with its own list of vouchers giving
 * type, name, amount, threshold and expiry. Every field here has only a getter, so nothing in
 * these classes changes a value once it is set.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 我的代金券：按店铺分组 (Ucenter/myCoupon)
 */
public class MyVoucherResponse {

    private List<MyVoucherResponseDto> data;

    public List<MyVoucherResponseDto> getData() {
        return data;
    }

    /**
     * 一个店铺及其下的代金券
     */
    public static class MyVoucherResponseDto {
        private String store_id;
        private String store_name;
        private String img;//店铺头像
        /**
         * Stays null if never set, and getCouponlist hands it back as it is, so check it before
         * iterating.
         */
        private List<Couponlist> couponlist;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getImg() {
            return img;
        }

        public List<Couponlist> getCouponlist() {
            return couponlist;
        }
    }

    /**
     * 代金券
     */
    public static class Couponlist {
        private int type;//3 非活动项目，5/6 维色专用，7 端午，8 爱心专区
        private String name;
        /**
         * Both money and reach are text, so parse them before comparing: as strings "90.00" sorts
         * after "200.00".
         */
        private String money;//金额，如"20.00"
        private String reach;//满多少可用，如"200.00"
        private String end_time;//到期时间戳

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getReach() {
            return reach;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
