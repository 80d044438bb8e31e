/*
 * Holds one customer record from the server as sixteen string fields, each starting empty and
 * exposed only through getters. With no setters and no constructor arguments, a field keeps its
 * empty default unless something writes it by reflection.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 客户信息
 */
public class Customs extends Base implements Serializable {
    private String id = "";
    private String store_id = "";
    private String custom_name = "";
    private String custom_connect = "";
    /**
     * Amounts such as chongzhi and custom_discount are kept as text, so callers must parse them
     * before doing arithmetic or numeric comparison.
     */
    private String chongzhi = "";
    private String vip_status = "";
    private String custom_birth = "";
    private String custom_weixin = "";
    private String tujing = "";
    private String address = "";
    private String job_address = "";
    private String custom_discount = "";
    private String card_num = "";
    private String custom_sex = "";
    private String custom_married = "";
    private String custom_photo = "";

    public String getId() {
        return id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getCustom_name() {
        return custom_name;
    }

    public String getCustom_connect() {
        return custom_connect;
    }

    public String getChongzhi() {
        return chongzhi;
    }

    public String getVip_status() {
        return vip_status;
    }

    /**
     * Returns custom_birth, but the method is spelled getCunstom_birth, so callers looking for
     * getCustom_birth will not find it.
     */
    public String getCunstom_birth() {
        return custom_birth;
    }

    public String getCustom_weixin() {
        return custom_weixin;
    }

    public String getTujing() {
        return tujing;
    }

    public String getAddress() {
        return address;
    }

    public String getJob_address() {
        return job_address;
    }

    public String getCustom_discount() {
        return custom_discount;
    }

    public String getCard_num() {
        return card_num;
    }

    public String getCustom_sex() {
        return custom_sex;
    }

    public String getCustom_married() {
        return custom_married;
    }

    public String getCustom_photo() {
        return custom_photo;
    }
}
