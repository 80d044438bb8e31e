/*
 * Holds the saved projects, grouped by store. The outer data list has one entry per store, with
 * that store's id, name and avatar plus its saved projects in collectlist. Each Collectlist row
 * carries the project's prices and course data as strings. The nested classes are static and
 * read-only.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 我的收藏：按店铺分组的收藏项目 (Ucenter/myCollect)
 */
public class MyCollectResponse {

    private List<MyCollectResponseDto> data;

    public List<MyCollectResponseDto> getData() {
        return data;
    }

    /**
     * 一个店铺及其下收藏的项目
     */
    public static class MyCollectResponseDto {
        private String store_id;
        private String store_name;
        private String img;//店铺头像
        private List<Collectlist> collectlist;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getImg() {
            return img;
        }

        public List<Collectlist> getCollectlist() {
            return collectlist;
        }
    }

    /**
     * 收藏的项目
     */
    public static class Collectlist {
        /**
         * The project id, not the id of the saved record.
         */
        private String id;//项目id
        /**
         * Customer id attached to the saved row.
         */
        private String ctm_id;
        private String item_img;
        private String item_name;
        /**
         * 3 marks a member-price project, so vip_price is the one to show.
         */
        private int type;//3 会员价项目
        private String item_price;
        /**
         * vip_price stands beside the normal item_price, and the type value above picks which one
         * to show.
         */
        private String vip_price;
        /**
         * A string; "0" means no course, so compare it as text or parse it before testing for a
         * course.
         */
        private String item_number;//疗程次数，"0"表示无疗程
        /**
         * The course price, only meaningful when item_number is not "0".
         */
        private String item_prices;//疗程价
        /**
         * The sold count is a string too, shown as is.
         */
        private String sell_count;

        public String getId() {
            return id;
        }

        public String getCtm_id() {
            return ctm_id;
        }

        public String getItem_img() {
            return item_img;
        }

        public String getItem_name() {
            return item_name;
        }

        public int getType() {
            return type;
        }

        public String getItem_price() {
            return item_price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public String getItem_number() {
            return item_number;
        }

        public String getItem_prices() {
            return item_prices;
        }

        public String getSell_count() {
            return sell_count;
        }
    }
}
