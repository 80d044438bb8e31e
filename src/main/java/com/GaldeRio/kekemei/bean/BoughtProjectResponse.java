/*
 * Holds the list of projects the customer has bought, each as an id, name and price string. The id
 * is what a caller would pass on to look up the orders shown by BoughtOrderResponse.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 已购买的项目列表
 */
public class BoughtProjectResponse {
    private List<BoughtProjectResponseDto> data;

    public List<BoughtProjectResponseDto> getData() {
        return data;
    }

    public class BoughtProjectResponseDto {
        private String item_id;
        private String item_name;
        private String item_price;

        public String getItem_id() {
            return item_id;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getItem_price() {
            return item_price;
        }
    }
}
