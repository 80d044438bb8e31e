/*
 * Holds one service item from the server as ten read-only strings, all empty by default. They
 * cover the ids, type, name, unit and course prices, detail, course count, image and remaining
 * count.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 服务项目
 */
public class Items extends Base implements Serializable {
    private String id = "";
    private String store_id = "";
    private String item_type = "";
    private String item_name = "";
    /**
     * Prices and counts stay as text, so compare them only after parsing, since string order puts
     * "10" before "9".
     */
    private String item_unit_price = "";
    private String item_price = "";
    private String item_detail = "";
    private String item_liaochengcishu = "";
    private String item_img = "";
    private String surplustime = "";

    public String getId() {
        return id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_unit_price() {
        return item_unit_price;
    }

    public String getItem_price() {
        return item_price;
    }

    public String getItem_detail() {
        return item_detail;
    }

    public String getItem_liaochengcishu() {
        return item_liaochengcishu;
    }

    public String getItem_img() {
        return item_img;
    }

    public String getSurplustime() {
        return surplustime;
    }
}
