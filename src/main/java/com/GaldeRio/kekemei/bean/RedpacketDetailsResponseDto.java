/*
 * Wraps one store's red-packet history: the store name, the opened count and the remaining amount,
 * plus one record per packet. The count and amount arrive as strings, so parse them before doing
 * arithmetic.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 一个店铺的红包明细 (Ucenter/RedpacketList)
 */
public class RedpacketDetailsResponseDto {

    private RedpacketDetailsResponse data;

    public RedpacketDetailsResponse getData() {
        return data;
    }

    /**
     * 店铺名、已拆个数、剩余金额和明细
     */
    public static class RedpacketDetailsResponse {
        private String store_name;
        private String redpacketcount;//已拆个数
        private String redpacketmoney;//剩余金额
        private List<Redpacketlist> redpacketlist;

        public String getStore_name() {
            return store_name;
        }

        public String getRedpacketcount() {
            return redpacketcount;
        }

        public String getRedpacketmoney() {
            return redpacketmoney;
        }

        public List<Redpacketlist> getRedpacketlist() {
            return redpacketlist;
        }
    }

    /**
     * 一条红包记录
     */
    public static class Redpacketlist {
        private int type;//2 显示导入标记
        private String money;
        /**
         * A primitive long, so a record without a time reads as 0 instead of null.
         */
        private long add_time;

        public int getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }

        public long getAdd_time() {
            return add_time;
        }
    }
}
