/*
 * Holds checkout data fetched before placing a flash-sale order. It extends BaseResponse, whose
 * code field reports 100015 when an order for this sale already exists. In that case, order_id
 * gives the existing order so the caller can go to it instead of ordering again. itembuy carries
 * the full project info and custom carries the buyer's VIP state.
 */
package com.GaldeRio.kekemei.bean;

import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;

import java.io.Serializable;

/**
 * 秒杀下单前的结算数据；code 100015表示已经有这个秒杀的订单
 */
public class FlashsaleSettlementResponse extends BaseResponse {
    /**
     * Stays null until set from outside, so check the code field before reading it.
     */
    private FlashsaleSettlementResponseDto data;

    public FlashsaleSettlementResponseDto getData() {
        return data;
    }

    public class FlashsaleSettlementResponseDto implements Serializable {
        private String id;  //秒杀id
        private String item_id;
        /**
         * Prices here are doubles, while most other beans keep money as strings.
         */
        private double price;  //秒杀价
        private double item_price;  //原价
        /**
         * Per-person limit; 0 means this customer may buy no more.
         */
        private int onelimit;  //每人限购，0表示不能再买
        private double red_money;
        /**
         * Only meaningful with the 100015 code; otherwise it stays 0.
         */
        private int order_id;  //已有订单的id
        private int status;
        private ProjectInfoResponse itembuy;
        private Custom custom;

        public String getId() {
            return id;
        }

        public String getItem_id() {
            return item_id;
        }

        public double getPrice() {
            return price;
        }

        public double getItem_price() {
            return item_price;
        }

        public int getOnelimit() {
            return onelimit;
        }

        public double getRed_money() {
            return red_money;
        }

        public int getOrder_id() {
            return order_id;
        }

        public int getStatus() {
            return status;
        }

        public ProjectInfoResponse getItembuy() {
            return itembuy;
        }

        public Custom getCustom() {
            return custom;
        }
    }

    public class Custom implements Serializable {
        /**
         * 2 means member, the same coding as in ExpercardResponse.
         */
        private int vip_status;  //2 会员

        public int getVip_status() {
            return vip_status;
        }
    }
}
