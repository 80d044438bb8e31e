/*
 * Holds checkout data for buying an experience card. It covers the display prices, the red-packet
 * balance and the buyer's VIP state.
 */
package com.GaldeRio.kekemei.bean;

/**
 * 体验卡结算数据
 */
public class ExpercardResponse {
    private ExpercardResponseDto data;

    public ExpercardResponseDto getData() {
        return data;
    }

    public class ExpercardResponseDto {
        private String name;
        private String price;
        /**
         * Both price and full_price are strings, so a saving such as 100 minus 68 needs parsing
         * first.
         */
        private String full_price;  //原价
        /**
         * A double, unlike the string prices, so it can be compared directly with a parsed price.
         */
        private double red_money;  //红包余额
        private Custom custom;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getFull_price() {
            return full_price;
        }

        public double getRed_money() {
            return red_money;
        }

        public Custom getCustom() {
            return custom;
        }
    }

    /**
     * 顾客信息
     */
    public class Custom {
        /**
         * 2 means the customer is a member; other values are treated as non-member.
         */
        private int vip_status;  //2 会员

        public int getVip_status() {
            return vip_status;
        }
    }
}
