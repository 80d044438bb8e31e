/*
 * Holds a billing history as a list of entries under data. Each entry carries ids for the record,
 * store, customer and item, money and last_money as text, a flow number, a numeric add_time,
 * nullable type and pay_method codes, and the item name. The entry class is a non-static inner
 * class, so each instance holds a reference to an enclosing BillingDetailsResponse.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;
import java.util.List;

public class BillingDetailsResponse implements Serializable {
    private List<BillingDetailsResponseDto> data;

    public List<BillingDetailsResponseDto> getData() {
        return data;
    }

    public void setData(List<BillingDetailsResponseDto> data) {
        this.data = data;
    }

    public class BillingDetailsResponseDto {
        private String id;
        private String store_id;
        private String ctm_id;
        private String item_id;
        /**
         * Amounts stay as Strings here; nothing in this class parses or rounds them.
         */
        private String money;
        private String last_money;
        private String flow_number;
        /**
         * This is a primitive long, so an entry whose time was never set reads 0. This class does
         * not fix the time unit.
         */
        private long add_time;
        /**
         * type and pay_method are Integer rather than int, so they can be null, and unboxing them
         * without a check throws NullPointerException.
         */
        private Integer type;
        private Integer pay_method;
        private String item_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getPay_method() {
            return pay_method;
        }

        public void setPay_method(Integer pay_method) {
            this.pay_method = pay_method;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getCtm_id() {
            return ctm_id;
        }

        public void setCtm_id(String ctm_id) {
            this.ctm_id = ctm_id;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getLast_money() {
            return last_money;
        }

        public void setLast_money(String last_money) {
            this.last_money = last_money;
        }

        public String getFlow_number() {
            return flow_number;
        }

        public void setFlow_number(String flow_number) {
            this.flow_number = flow_number;
        }


        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }


    }
}
