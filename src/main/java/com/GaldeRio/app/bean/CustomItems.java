/*
 * Holds a purchased item id, a customer id and the remaining count, all as strings that start
 * empty and can only be read.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 客户已购项目及剩余次数
 */
public class CustomItems extends Base implements Serializable {
    private String item_id = "";
    private String custom_id = "";
    private String surplustime = "";

    public String getItem_id() {
        return item_id;
    }

    public String getCustom_id() {
        return custom_id;
    }

    public String getSurplustime() {
        return surplustime;
    }
}
