/*
 * Holds a list of card records, each a flat set of card, store and price fields with plain
 * accessors. setData stores the list reference as given and getData returns it as is, so it is
 * null until set and shares its contents with whoever passed it in. Each record is a non-static
 * inner class and must be created from an outer instance.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;
import java.util.List;

public class MyExperienceCardResponse implements Serializable{

    private List<MyExperienceCardResponseDto> data;

    public List<MyExperienceCardResponseDto> getData() {
        return data;
    }

    public void setData(List<MyExperienceCardResponseDto> data) {
        this.data = data;
    }

    /**
     * Inner class that is Serializable, so a non-null list of these serializes along with
     * the outer class.
     */
    public class MyExperienceCardResponseDto implements Serializable {

        private String expercard_id;
        private String store_id;
        private String store_name;
        private String img;
        private String name;
        /**
         * price and full_price are text, so comparing or subtracting them requires parsing;
         * compared as strings, "30" sorts after "100" because '3' follows '1'.
         */
        private String price;
        private String full_price;
        /**
         * overdue and usestatus are Integer, so they are null when unset, and unboxing them then
         * throws NullPointerException.
         */
        private Integer overdue;

        public Integer getUsestatus() {
            return usestatus;
        }

        public void setUsestatus(Integer usestatus) {
            this.usestatus = usestatus;
        }

        private Integer usestatus;

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getExpercard_id() {
            return expercard_id;
        }

        public void setExpercard_id(String expercard_id) {
            this.expercard_id = expercard_id;
        }
        /**
         * Primitive long, so an unset value reads 0 rather than null and cannot be told apart from
         * an explicit zero.
         */
        private long end_time;

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFull_price() {
            return full_price;
        }

        public void setFull_price(String full_price) {
            this.full_price = full_price;
        }

        public Integer getOverdue() {
            return overdue;
        }

        public void setOverdue(Integer overdue) {
            this.overdue = overdue;
        }
    }
}
