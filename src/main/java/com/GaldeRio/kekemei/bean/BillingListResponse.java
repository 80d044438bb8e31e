/*
 * Holds a membership-card billing list, with one entry per top-up or charge. Nothing in this class
 * assigns the fields, so each getter returns null or 0 until the values are set from outside.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 会员卡账单列表
 */
public class BillingListResponse {
    private List<BillingListResponseDto> data;

    public List<BillingListResponseDto> getData() {
        return data;
    }

    public class BillingListResponseDto {
        private String id;
        /**
         * 1 is a top-up and any other value is a charge; 3 is a charge that also has no detail
         * view.
         */
        private int type;  //1 充值，其余为消费，3没有详情
        /**
         * Amounts are kept as strings, so any arithmetic on them needs a parse first.
         */
        private String money;
        private String last_money;  //余额
        private long add_time;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }

        public String getLast_money() {
            return last_money;
        }

        public long getAdd_time() {
            return add_time;
        }
    }
}
