/*
 * Carries everything the project checkout screen needs in one object: prices, the customer's
 * member state, the red-packet balance, and the coupons and privilege cards that apply. Only
 * CouponList and Specialcard implement Serializable, so those items can be handed to another
 * screen through a Bundle. CouponList alone adds a local selection flag with a setter; the other
 * values are readable only through getters.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目结算页数据：项目价格、会员状态、红包余额、可用优惠券和特权卡
 */
public class ProjectSettlementResponseDto {

    private ProjectSettlementResponse data;

    public ProjectSettlementResponse getData() {
        return data;
    }

    /**
     * 结算的项目
     */
    public static class ProjectSettlementResponse {
        private int type;//3 会员价项目
        private String item_name;
        private String item_img;
        /**
         * Prices are doubles, so a sum like 0.1 + 0.2 gives 0.30000000000000004. Round or format
         * before showing or comparing amounts.
         */
        private double item_price;
        private double vip_price;//会员价
        private double item_prices;//疗程价
        /**
         * Check for 0 before dividing by it: item_prices / item_number would give Infinity.
         */
        private int item_number;//疗程次数，0表示无疗程
        private int vip_count;//会员价项目可购买数量
        private double red_money;//红包余额
        private Custom custom;
        private List<CouponList> couponList;//可用优惠券
        private List<Specialcard> specialcard;//可用特权卡

        public int getType() {
            return type;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getItem_img() {
            return item_img;
        }

        public double getItem_price() {
            return item_price;
        }

        public double getVip_price() {
            return vip_price;
        }

        public double getItem_prices() {
            return item_prices;
        }

        public int getItem_number() {
            return item_number;
        }

        public int getVip_count() {
            return vip_count;
        }

        public double getRed_money() {
            return red_money;
        }

        public Custom getCustom() {
            return custom;
        }

        public List<CouponList> getCouponList() {
            return couponList;
        }

        public List<Specialcard> getSpecialcard() {
            return specialcard;
        }
    }

    /**
     * 顾客信息
     */
    public static class Custom {
        /**
         * An int, so a missing value reads as 0 and does not match the member value 2.
         */
        private int vip_status;//2 会员

        public int getVip_status() {
            return vip_status;
        }
    }

    /**
     * 可用的优惠券；ischeck是本地选中标记
     */
    public static class CouponList implements Serializable {
        private String id;
        private int type;//3 非活动项目，5/6 维色专用，7 端午，8 爱心专区
        private String name;
        private String money;
        private String reach;//满多少可用
        private String end_time;//到期时间戳
        /**
         * Starts false and has the only setter in this class. The screen marks a chosen coupon
         * through setIscheck.
         */
        private boolean ischeck;

        public String getId() {
            return id;
        }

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

        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }

    /**
     * 可用的特权卡
     */
    public static class Specialcard implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
