/*
 * Models the result of sharing vouchers: data holds a ShareVoucherResponseDto with the total
 * shared value, a coupon count, a toker_switch flag and a list of VoucherListDto rows, each
 * describing one voucher with its store, customer, times, status text and money. Both nested
 * classes are non-static inner classes of ShareVoucherResponse and implement Serializable along
 * with it. Values are set and read through plain accessors with no checks, conversion or copying.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分享了多少优惠券
 */
public class ShareVoucherResponse implements Serializable {

    /**
     * Null unless set; callers must check it before reading the count, value or list.
     */
    private ShareVoucherResponseDto data;

    public ShareVoucherResponseDto getData() {
        return data;
    }

    public void setData(ShareVoucherResponseDto data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class. Serializing it also serializes the enclosing
     * ShareVoucherResponse.
     */
    public class ShareVoucherResponseDto implements Serializable{

        private String coupon_value;//分享到的现金
        /**
         * Primitive int that reads 0 when absent; it is stored apart from list and not derived
         * from the list's size, so the two can disagree.
         */
        private int coupon_number;//优惠券的数量
        private List<VoucherListDto> list;//详情
        /**
         * Int switch returned as stored; nothing here limits it to particular values.
         */
        private int toker_switch;//提醒屏开关

        public int getToker_switch() {
            return toker_switch;
        }

        public void setToker_switch(int toker_switch) {
            this.toker_switch = toker_switch;
        }

        public int getCoupon_number() {
            return coupon_number;
        }

        public void setCoupon_number(int coupon_number) {
            this.coupon_number = coupon_number;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public void setCoupon_value(String coupon_value) {
            this.coupon_value = coupon_value;
        }

        public List<VoucherListDto> getList() {
            return list;
        }

        public void setList(List<VoucherListDto> list) {
            this.list = list;
        }
    }

    /**
     * One voucher row; like ShareVoucherResponseDto it is an inner class, so serializing a row
     * also writes the enclosing ShareVoucherResponse. Its ids id, cun_id and reg_id are ints that
     * default to 0, while store_id is a string.
     */
    public class VoucherListDto implements Serializable{

        private int id;
        private String store_id;
        private String store_name;
        private int cun_id;
        private String custom_name;
        private int reg_id;
        /**
         * Int returned unchanged; it has no link to status_text, which is a separate field and is
         * not computed from it.
         */
        private int employ;
        private String custom_phone;
        /**
         * add_time and end_time are plain text, neither parsed nor compared here, so no ordering
         * between them is enforced.
         */
        private String add_time;
        private String end_time;
        private String status_text;
        /**
         * Amount held as a string, as with coupon_value above; any sum over the list must parse
         * each value.
         */
        private String money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getCustom_phone() {
            return custom_phone;
        }

        public void setCustom_phone(String custom_phone) {
            this.custom_phone = custom_phone;
        }

        public String getCustom_name() {
            return custom_name;
        }

        public void setCustom_name(String custom_name) {
            this.custom_name = custom_name;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public int getCun_id() {
            return cun_id;
        }

        public void setCun_id(int cun_id) {
            this.cun_id = cun_id;
        }

        public int getReg_id() {
            return reg_id;
        }

        public void setReg_id(int reg_id) {
            this.reg_id = reg_id;
        }

        public int getEmploy() {
            return employ;
        }

        public void setEmploy(int employ) {
            this.employ = employ;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
