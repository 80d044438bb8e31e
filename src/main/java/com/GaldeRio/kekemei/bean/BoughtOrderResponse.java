/*
 * Holds the orders placed under one bought project. Each order carries its own status and prices
 * plus an OrdPro describing the ordered item. All three classes are read-only holders with getters
 * only, and the two nested types are inner classes, so each needs an enclosing BoughtOrderResponse
 * instance.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 某个已购项目下的订单列表
 */
public class BoughtOrderResponse {
    private List<BoughtOrderResponseDto> data;

    public List<BoughtOrderResponseDto> getData() {
        return data;
    }

    public class BoughtOrderResponseDto {
        private String id;  //订单id
        /**
         * 2 means the order is still waiting to be booked; other values are not described here.
         */
        private int status;  //2 待预约
        private String one_price;
        private String pay_money;
        /**
         * Nested item record giving the item's type, id, name and count.
         */
        private OrdPro ord_pro;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getOne_price() {
            return one_price;
        }

        public String getPay_money() {
            return pay_money;
        }

        public OrdPro getOrd_pro() {
            return ord_pro;
        }
    }

    /**
     * 订单里的项目
     */
    public class OrdPro {
        /**
         * 4 marks the item as belonging to the 优享 scheme, which matches the Ushare activity held
         * on the home page data.
         */
        private int type;  //4 优享
        private String pro_id;
        private String name;
        /**
         * Count of the item in this order, an int, while prices above stay strings.
         */
        private int number;

        public int getType() {
            return type;
        }

        public String getPro_id() {
            return pro_id;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }
    }
}
