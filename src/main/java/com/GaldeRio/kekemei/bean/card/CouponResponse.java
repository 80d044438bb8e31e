/*
 * Carries one coupon record: its ids, money and threshold values, issue counts, a nested coupon
 * type, a store id, a type code and two separate receipt markers. The boolean isReceive and the
 * int is_get are independent fields, and nothing here keeps them in agreement. Each member is a
 * plain accessor with no checks.
 */
package com.GaldeRio.kekemei.bean.card;

import java.io.Serializable;

public class CouponResponse implements Serializable {

    private String id;
    private String coupontype_id;
    /**
     * Money, reach, mature and both number fields are stored as text, so any arithmetic on them
     * needs parsing first.
     */
    private String money;
    private String reach;
    private String mature;
    private String last_number;
    private String send_number;
    /**
     * Nested coupon type object, null until set.
     */
    private CurrentType coupontype;
    private boolean isReceive ;   //是否领劵  true:领取   false:没有领取
    private int is_get; //是否领劵  0: 没有领取   1：领取    2：已过期
    private String store_id;
    /**
     * Plain int with no meaning defined in this class; defaults to 0 when unset.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public int getIs_get() {
        return is_get;
    }

    public void setIs_get(int is_get) {
        this.is_get = is_get;
    }

    public boolean isReceive() {
        return isReceive;
    }

    /**
     * The parameter is named receive, so the field is assigned without a this qualifier.
     */
    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupontype_id() {
        return coupontype_id;
    }

    public void setCoupontype_id(String coupontype_id) {
        this.coupontype_id = coupontype_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getReach() {
        return reach;
    }

    public void setReach(String reach) {
        this.reach = reach;
    }

    public String getMature() {
        return mature;
    }

    public void setMature(String mature) {
        this.mature = mature;
    }

    public String getLast_number() {
        return last_number;
    }

    public void setLast_number(String last_number) {
        this.last_number = last_number;
    }

    public String getSend_number() {
        return send_number;
    }

    public void setSend_number(String send_number) {
        this.send_number = send_number;
    }

    public CurrentType getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(CurrentType coupontype) {
        this.coupontype = coupontype;
    }
}
