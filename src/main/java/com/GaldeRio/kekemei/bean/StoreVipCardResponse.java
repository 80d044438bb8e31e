/*
 * Lists the member cards a store offers. Each card carries server values plus a local ischeck flag
 * that the screen sets, through setIscheck, to mark the chosen card.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 店铺可办理/充值的会员卡
 */
public class StoreVipCardResponse {

    private List<StoreVipCardResponseDto> data;

    public List<StoreVipCardResponseDto> getData() {
        return data;
    }

    /**
     * 一种会员卡；ischeck是本地选中标记
     */
    public static class StoreVipCardResponseDto {
        private String id;
        private String vip_name;
        /**
         * Parse these strings before arithmetic: Double.parseDouble("1000.00") gives 1000.0, while
         * empty text throws NumberFormatException.
         */
        private String vip_discount;//折扣，如"8"
        private String vip_lines;//额度，如"1000.00"
        private int vipimg_id;//卡面 1 蓝，2 金，其他 黑
        private boolean ischeck;

        public String getId() {
            return id;
        }

        public String getVip_name() {
            return vip_name;
        }

        public String getVip_discount() {
            return vip_discount;
        }

        public String getVip_lines() {
            return vip_lines;
        }

        public int getVipimg_id() {
            return vipimg_id;
        }

        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
