/*
 * Wraps the preferential-buy page response: data holds the preferential price and a slimmed
 * project Item with name, thumbnail, prices and course count.
 */
package com.GaldeRio.kekemei.bean.ushare;

/**
 * 优享购买页数据 (Ushare/buyUshare)：优享价和项目
 */
public class UshareDisCountBuyReponseDto {

    private UshareDisCountBuyReponse data;

    public UshareDisCountBuyReponse getData() {
        return data;
    }

    /**
     * 优享价与项目
     */
    public static class UshareDisCountBuyReponse {
        /**
         * Both nested classes here are static, so each can be built without an outer instance.
         */
        private String price;//优享价
        private Item item;

        public String getPrice() {
            return price;
        }

        public Item getItem() {
            return item;
        }
    }

    /**
     * 项目
     */
    public static class Item {
        private String item_name;
        private String item_img_thumb;
        private String item_price;
        private String item_prices;//疗程价
        /**
         * The course count is a string here, unlike the Integer item_number in
         * ProjectInfoResponse, so values cannot be passed between the two without conversion.
         */
        private String item_number;//疗程次数

        public String getItem_name() {
            return item_name;
        }

        public String getItem_img_thumb() {
            return item_img_thumb;
        }

        public String getItem_price() {
            return item_price;
        }

        public String getItem_prices() {
            return item_prices;
        }

        public String getItem_number() {
            return item_number;
        }
    }
}
