/*
 * Models a project list response: data holds a ProjectListResponse, which carries a list of
 * ItemList rows together with the item_type, sell_order and visit_order strings. Neither the
 * wrapper nor its two inner classes implements Serializable. Both inner classes are non-static, so
 * instances are made through an outer ProjectListResponseDto and keep a reference to it. Accessors
 * store and return values unchanged.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 项目列表
 */
public class ProjectListResponseDto {

    private ProjectListResponse data;

    public ProjectListResponse getData() {
        return data;
    }

    public void setData(ProjectListResponse data) {
        this.data = data;
    }

    public class ProjectListResponse{

        /**
         * Stored and returned by reference; null unless set, so iterate only after a null check.
         */
        private List<ItemList> itemList;
        private String item_type;//: 0====1====项目type===0传空
        /**
         * The sort direction is free text: nothing here limits it to the values named in the
         * comment, so any string that is set comes back unchanged, and visit_order works the same
         * way.
         */
        private String sell_order;//动销排序: " ", //ASC 升序   DESC  降序
        private String visit_order;//热度排序: " " ,//ASC 升序   DESC  降序

        public String getItem_type() {
            return item_type;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public String getSell_order() {
            return sell_order;
        }

        public void setSell_order(String sell_order) {
            this.sell_order = sell_order;
        }

        public String getVisit_order() {
            return visit_order;
        }

        public void setVisit_order(String visit_order) {
            this.visit_order = visit_order;
        }

        public List<ItemList> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemList> itemList) {
            this.itemList = itemList;
        }
    }

    /**
     * One row of the list, with fewer fields than the detail response, keeping both a full image
     * address and a thumbnail address as separate strings.
     */
    public class ItemList{

        private String id;
        private String item_name;
        private String item_price;
        private String item_prices;
        private String sell_count;
        /**
         * Boxed Integer that may be null, whereas star below is a primitive float that reads 0
         * when unset.
         */
        private Integer item_number;
        private String item_img;
        private String item_img_thumb;//缩略图地址
        private float star;
        private String vip_price;//会员价


        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getItem_img_thumb() {
            return item_img_thumb;
        }

        public void setItem_img_thumb(String item_img_thumb) {
            this.item_img_thumb = item_img_thumb;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getItem_price() {
            return item_price;
        }

        public void setItem_price(String item_price) {
            this.item_price = item_price;
        }

        public String getItem_prices() {
            return item_prices;
        }

        public void setItem_prices(String item_prices) {
            this.item_prices = item_prices;
        }

        public Integer getItem_number() {
            return item_number;
        }

        public void setItem_number(Integer item_number) {
            this.item_number = item_number;
        }

        public String getItem_img() {
            return item_img;
        }

        public void setItem_img(String item_img) {
            this.item_img = item_img;
        }

        public String getSell_count() {
            return sell_count;
        }

        public void setSell_count(String sell_count) {
            this.sell_count = sell_count;
        }

        public float getStar() {
            return star;
        }

        public void setStar(float star) {
            this.star = star;
        }
    }
}
